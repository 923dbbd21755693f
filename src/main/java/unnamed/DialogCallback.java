package unnamed;

/** The add-app dialog's callback; its listeners take it as the AddAppDialogListener. */
public interface DialogCallback {
}
