package melmelio.messenger.chat.social.messenger.Appdata.otherclasses;

import android.view.View;

import unnamed.AppDialog;
import unnamed.AppDialogListener;
import unnamed.SavedApps;

public final class openclass$4 implements View.OnClickListener {
    public final AppDialogListener val$callback;
    public final AppDialog val$dialog;

    public openclass$4(AppDialogListener dialogListener, AppDialog appDialog) {
        this.val$callback = dialogListener;
        this.val$dialog = appDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The selection is cleared only when a callback exists, but the dialog is dismissed either
        // way.
        if (this.val$callback != null) {
            SavedApps.selectedIndex = -1;
        }
        this.val$dialog.dismiss();
    }
}
