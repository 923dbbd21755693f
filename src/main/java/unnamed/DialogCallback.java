package unnamed;

/** The add-app dialog's callback; its listeners take it as the MessangerActivity$4$DialogListener. */
public interface DialogCallback {
}
