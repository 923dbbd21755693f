package melmelio.messenger.chat.social.messenger.Appdata.otherclasses;

import android.view.View;
import android.widget.Toast;

import melmelio.messenger.chat.social.messenger.Appdata.Activitys.MessangerActivity$4$DialogListener;

import unnamed.AppDialog;
import unnamed.AppDialogListener;
import unnamed.AppItem;
import unnamed.AppListAdapter;
import unnamed.PrefUtils;
import unnamed.SavedApps;

public final class openclass$3 implements View.OnClickListener {
    public final AppListAdapter val$app;
    public final AppDialogListener val$callback;
    public final AppDialog val$dialog;

    public openclass$3(AppListAdapter appListAdapter, AppDialogListener dialogListener, AppDialog appDialog) {
        this.val$app = appListAdapter;
        this.val$callback = dialogListener;
        this.val$dialog = appDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A negative selectedIndex means no app is picked, so the click does nothing and the
        // dialog stays open.
        if (SavedApps.selectedIndex >= 0) {
            AppItem item = this.val$app.apps.get(SavedApps.selectedIndex);
            if (this.val$callback != null) {
                SavedApps.selectedIndex = -1;
                // The callback must be a MessangerActivity$4$DialogListener; any other listener
                // type makes this cast throw.
                MessangerActivity$4$DialogListener dialogListener = (MessangerActivity$4$DialogListener) this.val$callback;
                Toast.makeText(dialogListener.parent.host.context, item.name + "  added successfully", 0).show();
                // The count before the increment becomes the new item's key. With a stored total
                // of 4, the item is saved under "4" and the count becomes 5.
                int total = PrefUtils.getInt(dialogListener.parent.host.context, "total_app_count", 0);
                PrefUtils.putInt(dialogListener.parent.host.context, "total_app_count", total + 1);
                SavedApps.save(item, dialogListener.parent.host.context, total + "");
                SavedApps.apps.put(total + "", item);
                SavedApps.totalSize += item.size;
                dialogListener.parent.host.reloadApps();
            }
            this.val$dialog.dismiss();
        }
    }
}
