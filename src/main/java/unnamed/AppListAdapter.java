/*
 * Binds the tracked apps to rows; position i shows element i of apps, and the list is read live,
 * so changes show after notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melmelio.messenger.chat.social.messenger.R;

import java.util.ArrayList;

/** The chart screen's list: icon, name and percent of every tracked app. */
public class AppListAdapter extends BaseAdapter {
    public ArrayList<AppInfo> apps;
    public Context context;

    public AppListAdapter(ArrayList<AppInfo> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int i) {
        return apps.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an item's id changes when the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Every call inflates a new row and ignores the recycled view; attachToRoot false leaves
        // adding the row to the list. A percent of 25 shows as "25%".
        View item = LayoutInflater.from(context).inflate(R.layout.item_chart_app, parent, false);
        ((ImageView) item.findViewById(R.id.item_icon)).setImageDrawable(apps.get(position).icon);
        ((TextView) item.findViewById(R.id.item_name)).setText(apps.get(position).name);
        ((TextView) item.findViewById(R.id.item_percent)).setText(apps.get(position).percent + "%");
        return item;
    }
}
