package unnamed;

/**
 * Links that the apps server's list reply may replace ("ac_link", "privacy_link").
 */
public class Links {
    public static String accountLink = "";
    public static String privacyLink = "";
}
