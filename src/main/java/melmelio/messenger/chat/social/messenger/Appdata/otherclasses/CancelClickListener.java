package melmelio.messenger.chat.social.messenger.Appdata.otherclasses;

import android.view.View;

import unnamed.AddAppDialog;
import unnamed.DialogCallback;
import unnamed.AppRegistry;

public final class CancelClickListener implements View.OnClickListener {
    public final DialogCallback val$callback;
    public final AddAppDialog val$dialog;

    public CancelClickListener(DialogCallback dialogListener, AddAppDialog appDialog) {
        this.val$callback = dialogListener;
        this.val$dialog = appDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The selection is cleared only when a callback exists, but the dialog is dismissed either
        // way.
        if (this.val$callback != null) {
            AppRegistry.selectedIndex = -1;
        }
        this.val$dialog.dismiss();
    }
}
