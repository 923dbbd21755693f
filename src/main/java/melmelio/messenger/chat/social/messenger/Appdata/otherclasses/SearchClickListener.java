package melmelio.messenger.chat.social.messenger.Appdata.otherclasses;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import melmelio.messenger.chat.social.messenger.Appdata.Activitys.MessangerActivity$4$DialogListener;

import unnamed.AddAppDialog;
import unnamed.DialogCallback;
import unnamed.AppRegistry;

public final class SearchClickListener implements View.OnClickListener {
    public final DialogCallback val$callback;
    public final AddAppDialog val$dialog;
    public final EditText val$search;

    public SearchClickListener(DialogCallback dialogListener, EditText editText, AddAppDialog appDialog) {
        this.val$callback = dialogListener;
        this.val$search = editText;
        this.val$dialog = appDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.val$callback != null) {
            AppRegistry.selectedIndex = -1;
            // Blank or whitespace-only input starts nothing and leaves the dialog open, though the
            // selection is already cleared.
            if (!this.val$search.getText().toString().trim().equals("")) {
                DialogCallback listener = this.val$callback;
                String trim = this.val$search.getText().toString().trim();
                MessangerActivity$4$DialogListener dialogListener = (MessangerActivity$4$DialogListener) listener;
                // The trimmed query is URL-encoded, so "chat app" goes into the Play Store search
                // link as "chat%20app".
                dialogListener.parent.host.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/search?q=" + Uri.encode(trim) + "&hl=en")));
                this.val$dialog.dismiss();
            }
        }
    }
}
