/*
 * Cancels the add-app dialog: it dismisses the dialog in every case and, when a callback is set,
 * first resets the shared AppRegistry.selectedIndex to -1 so a later confirm click finds no row
 * selected.
 */
package melmelio.messenger.chat.social.messenger.Appdata.otherclasses;

import android.view.View;

import unnamed.AddAppDialog;
import unnamed.DialogCallback;
import unnamed.AppRegistry;

public final class CancelClickListener implements View.OnClickListener {
    public final DialogCallback callback;
    public final AddAppDialog dialog;

    public CancelClickListener(DialogCallback callback, AddAppDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.callback != null) {
            AppRegistry.selectedIndex = -1;
        }
        this.dialog.dismiss();
    }
}
