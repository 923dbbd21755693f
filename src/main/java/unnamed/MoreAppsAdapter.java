/*
 * Binds three parallel lists: position i takes its link, icon URL and name from index i of each.
 * Each bind loads the icon with Glide and sets a click that opens the link with ACTION_VIEW,
 * ignoring the case where no app can handle it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import melmelio.messenger.chat.social.messenger.R;

import java.util.ArrayList;

/**
 * Other apps from the apps server: icon and name; a tap opens the app's link.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.Holder> {
    public final Context context;
    public final ArrayList<String> links;
    public final ArrayList<String> icons;
    public final ArrayList<String> names;

    public MoreAppsAdapter(Context context, ArrayList<String> links, ArrayList<String> icons, ArrayList<String> names) {
        this.context = context;
        this.links = links;
        this.icons = icons;
        this.names = names;
    }

    /**
     * Finds the icon and name views once per inflated row, so binding does no lookups.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.more_app_icon);
            name = view.findViewById(R.id.more_app_name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the listener can capture it; each bind replaces the listener, so a recycled row
        // opens its current link.
        final String link = links.get(position);
        holder.name.setText(names.get(position));
        // Glide's into replaces any earlier request on the same ImageView, so a recycled row won't
        // show an old icon.
        Glide.with(context).load(icons.get(position)).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from names only, so links and icons must be at least as long as names.
        return names.size();
    }
}
