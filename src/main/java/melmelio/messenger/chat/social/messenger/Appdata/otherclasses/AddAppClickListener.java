package melmelio.messenger.chat.social.messenger.Appdata.otherclasses;

import android.view.View;
import android.widget.Toast;

import melmelio.messenger.chat.social.messenger.Appdata.Activitys.MessangerActivity$4$DialogListener;

import unnamed.AddAppDialog;
import unnamed.DialogCallback;
import unnamed.AppInfo;
import unnamed.AppPickerAdapter;
import unnamed.PrefsHelper;
import unnamed.AppRegistry;

public final class AddAppClickListener implements View.OnClickListener {
    public final AppPickerAdapter val$app;
    public final DialogCallback val$callback;
    public final AddAppDialog val$dialog;

    public AddAppClickListener(AppPickerAdapter appListAdapter, DialogCallback dialogListener, AddAppDialog appDialog) {
        this.val$app = appListAdapter;
        this.val$callback = dialogListener;
        this.val$dialog = appDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A negative selectedIndex means no app is picked, so the click does nothing and the
        // dialog stays open.
        if (AppRegistry.selectedIndex >= 0) {
            AppInfo item = this.val$app.apps.get(AppRegistry.selectedIndex);
            if (this.val$callback != null) {
                AppRegistry.selectedIndex = -1;
                // The callback must be a MessangerActivity$4$DialogListener; any other listener
                // type makes this cast throw.
                MessangerActivity$4$DialogListener dialogListener = (MessangerActivity$4$DialogListener) this.val$callback;
                Toast.makeText(dialogListener.parent.host.context, item.name + "  added successfully", 0).show();
                // The count before the increment becomes the new item's key. With a stored total
                // of 4, the item is saved under "4" and the count becomes 5.
                int total = PrefsHelper.getInt(dialogListener.parent.host.context, "total_app_count", 0);
                PrefsHelper.putInt(dialogListener.parent.host.context, "total_app_count", total + 1);
                AppRegistry.saveApp(item, dialogListener.parent.host.context, total + "");
                AppRegistry.apps.put(total + "", item);
                AppRegistry.totalUsed += item.usageCount;
                dialogListener.parent.host.loadAppList();
            }
            this.val$dialog.dismiss();
        }
    }
}
