/*
 * Confirms the app chosen in the add-app dialog. When AppRegistry.selectedIndex points at a row,
 * it clears that selection and stores the adapter's item under the next number from the
 * "total_app_count" preference. It then adds the item's usageCount to AppRegistry.totalUsed,
 * reloads the host's list and dismisses the dialog. With no row selected the click does nothing
 * and the dialog stays open.
 */
package melmelio.messenger.chat.social.messenger.Appdata.otherclasses;

import android.view.View;
import android.widget.Toast;

import melmelio.messenger.chat.social.messenger.Appdata.Activitys.AddAppDialogListener;

import unnamed.AddAppDialog;
import unnamed.DialogCallback;
import unnamed.AppInfo;
import unnamed.AppPickerAdapter;
import unnamed.PrefsHelper;
import unnamed.AppRegistry;

public final class AddAppClickListener implements View.OnClickListener {
    public final AppPickerAdapter adapter;
    public final DialogCallback callback;
    public final AddAppDialog dialog;

    public AddAppClickListener(AppPickerAdapter adapter, DialogCallback callback, AddAppDialog dialog) {
        this.adapter = adapter;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (AppRegistry.selectedIndex >= 0) {
            AppInfo item = this.adapter.apps.get(AppRegistry.selectedIndex);
            if (this.callback != null) {
                // Cleared before use, so a second click finds no row selected and adds nothing.
                AppRegistry.selectedIndex = -1;
                // The callback must be an AddAppDialogListener; any other listener
                // type makes this cast throw.
                AddAppDialogListener dialogListener = (AddAppDialogListener) this.callback;
                Toast.makeText(dialogListener.parent.host.context, item.name + "  added successfully", Toast.LENGTH_SHORT).show();
                // The old count becomes the new key: with a total of 3 the item is saved and
                // registered as "3" and the counter becomes 4.
                int total = PrefsHelper.getInt(dialogListener.parent.host.context, "total_app_count", 0);
                PrefsHelper.putInt(dialogListener.parent.host.context, "total_app_count", total + 1);
                AppRegistry.saveApp(item, dialogListener.parent.host.context, total + "");
                AppRegistry.apps.put(total + "", item);
                AppRegistry.totalUsed += item.usageCount;
                dialogListener.parent.host.loadAppList();
            }
            // This also runs when callback is null, in which case nothing is saved.
            this.dialog.dismiss();
        }
    }
}
