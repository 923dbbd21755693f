/*
 * Lays out every adapter item side by side in one LinearLayout inside the scroll view; the
 * observer calls fill on each change reported through onChanged, so the row follows the data.
 */
package melmelio.messenger.chat.social.messenger.Appdata.otherclasses;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** A one-row list that scrolls sideways: one view per adapter item, rebuilt when the data change. */
public class HorizontalListView extends HorizontalScrollView {
    public LinearLayout row;
    public ListAdapter adapter;
    public DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView takes a single direct child, so all items go into this row and not
        // into the scroll view itself.
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter first keeps a replaced adapter from still triggering fill.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    public void fill() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No view is recycled: each fill passes null as the convertView, so every item is
            // built anew.
            row.addView(adapter.getView(i, null, row));
        }
    }
}
