package melmelio.messenger.chat.social.messenger.Appdata.Activitys;

import unnamed.DialogCallback;

/**
 * The add-app dialog's callback. The dialog's button listeners reach the tracker screen through
 * parent.host.
 */
public class AddAppDialogListener implements DialogCallback {
    public final MessangerActivity.ShowAddAppDialogListener parent;

    public AddAppDialogListener(MessangerActivity.ShowAddAppDialogListener parent) {
        this.parent = parent;
    }
}
