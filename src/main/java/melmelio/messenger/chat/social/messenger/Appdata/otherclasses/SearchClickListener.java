/*
 * Sends the text typed in the add-app dialog's search field to a Play Store search. It acts only
 * when a callback is set and the trimmed text is not blank. It clears the shared selection,
 * launches the search through the host activity and then dismisses the dialog.
 */
package melmelio.messenger.chat.social.messenger.Appdata.otherclasses;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import melmelio.messenger.chat.social.messenger.Appdata.Activitys.AddAppDialogListener;

import unnamed.AddAppDialog;
import unnamed.DialogCallback;
import unnamed.AppRegistry;

public final class SearchClickListener implements View.OnClickListener {
    public final DialogCallback callback;
    public final AddAppDialog dialog;
    public final EditText search;

    public SearchClickListener(DialogCallback callback, EditText search, AddAppDialog dialog) {
        this.callback = callback;
        this.search = search;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.callback != null) {
            AppRegistry.selectedIndex = -1;
            // Blank or whitespace-only input starts nothing and leaves the dialog open, though the
            // selection has already been cleared.
            if (!this.search.getText().toString().trim().equals("")) {
                String query = this.search.getText().toString().trim();
                AddAppDialogListener dialogListener = (AddAppDialogListener) this.callback;
                // Uri.encode escapes the query, so "chat app" is sent as q=chat%20app.
                dialogListener.parent.host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + Uri.encode(query) + "&hl=en")));
                this.dialog.dismiss();
            }
        }
    }
}
