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
import java.util.Locale;

/**
 * The add dialog's grid of installed apps. apps is the list shown (all apps, or those whose name
 * holds the search text); the picked position, AppRegistry.selectedIndex, is marked.
 */
public class AppPickerAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<AppInfo> allApps;
    public ArrayList<AppInfo> apps;

    public AppPickerAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.allApps = apps;
        this.apps = new ArrayList<>(apps);
    }

    /** Shows the apps whose name contains text, ignoring case; the selection is cleared. */
    public void filter(String text) {
        String query = text.toLowerCase(Locale.ROOT);
        apps = new ArrayList<>();
        for (AppInfo app : allApps) {
            if (app.name.toLowerCase(Locale.ROOT).contains(query)) {
                apps.add(app);
            }
        }
        AppRegistry.selectedIndex = -1;
        notifyDataSetChanged();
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
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_icon_name, parent, false);
        ((ImageView) item.findViewById(R.id.item_icon)).setImageDrawable(apps.get(position).icon);
        ((TextView) item.findViewById(R.id.item_name)).setText(apps.get(position).name);
        item.setBackgroundColor(position == AppRegistry.selectedIndex ? 0xFFB3E5FC : 0xFFFFFFFF);
        return item;
    }
}
