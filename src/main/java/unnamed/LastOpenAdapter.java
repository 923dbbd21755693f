/*
 * Treats each stored note as a package name and looks it up for its icon and label; a package that
 * can't be found gets no icon set and shows the raw package name.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melmelio.messenger.chat.social.messenger.R;

import java.util.ArrayList;

/** The recent row: icon and name of each recorded package (the package name if not installed). */
public class LastOpenAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<LastOpenItem> items;

    public LastOpenAdapter(Context context, ArrayList<LastOpenItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh tile is inflated for every position; the passed-in view is not reused.
        View item = LayoutInflater.from(context).inflate(R.layout.item_icon_name, parent, false);
        String packageName = items.get(position).note;
        // Starting from the package name means the fallback text needs no extra branch when the
        // lookup throws.
        CharSequence name = packageName;
        PackageManager pm = context.getPackageManager();
        try {
            // Throws NameNotFoundException for a package no longer installed, skipping both the
            // icon and the label lines.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            ((ImageView) item.findViewById(R.id.item_icon)).setImageDrawable(info.loadIcon(pm));
            name = info.loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            // removed since it was opened: name only
        }
        ((TextView) item.findViewById(R.id.item_name)).setText(name);
        return item;
    }
}
