/*
 * Narrows the add dialog's app grid while the user types: only afterTextChanged acts, passing the
 * trimmed text to the adapter's filter, and the two earlier callbacks are left empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.GridView;

/** Filters the add dialog's grid by app name as the search text changes. */
public class SearchTextWatcher implements TextWatcher {
    public EditText search;
    public AppPickerAdapter adapter;
    public GridView gridView;

    public SearchTextWatcher(EditText search, AppPickerAdapter adapter, GridView gridView) {
        this.search = search;
        this.adapter = adapter;
        this.gridView = gridView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because of the trim, " alpha " filters exactly as "alpha" does.
        adapter.filter(s.toString().trim());
    }
}
