package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/** Picks the tapped app of the add dialog's grid; the Add button then adds it. */
public class AppItemClickListener implements AdapterView.OnItemClickListener {
    public TextView addButton;
    public AppPickerAdapter adapter;

    public AppItemClickListener(TextView addButton, AppPickerAdapter adapter) {
        this.addButton = addButton;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppRegistry.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }
}
