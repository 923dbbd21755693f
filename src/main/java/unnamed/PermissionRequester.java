package unnamed;

public class PermissionRequester {
    /** Flags of the permission request; none are set. */
    public static int flags = 0;
}
