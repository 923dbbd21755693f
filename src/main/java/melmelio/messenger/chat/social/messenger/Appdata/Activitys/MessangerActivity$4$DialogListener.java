package melmelio.messenger.chat.social.messenger.Appdata.Activitys;

import unnamed.DialogCallback;

/**
 * The add-app dialog's callback. The dialog's button listeners reach the tracker screen through
 * parent.host.
 */
public class MessangerActivity$4$DialogListener implements DialogCallback {
    public final MessangerActivity.ShowAddAppDialogListener parent;

    public MessangerActivity$4$DialogListener(MessangerActivity.ShowAddAppDialogListener parent) {
        this.parent = parent;
    }
}
