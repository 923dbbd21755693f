/*
 * Each cell shows an app's icon, name, last-open time, usage percent and open count. A tap starts
 * ShowUseCountAct for that row when the host is MessangerActivity. It also moves the app's package
 * name into a fresh row of the "notes" table. That update deletes every row whose note matches the
 * package and then inserts one, so after a tap the package sits in exactly one row.
 */
package melmelio.messenger.chat.social.messenger.Appdata.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melmelio.messenger.chat.social.messenger.Appdata.Activitys.MessangerActivity;
import melmelio.messenger.chat.social.messenger.Appdata.Activitys.ShowUseCountAct;
import melmelio.messenger.chat.social.messenger.R;

import java.util.ArrayList;

import unnamed.AppListHolder;
import unnamed.AppInfo;
import unnamed.LastOpenItem;
import unnamed.NotesDatabase;

/**
 * Grid adapter for tracked messenger apps. Every row reads from the items list of the first
 * AppListHolder in dataList, indexed by row position.
 */
public class item_messanger extends BaseAdapter {

    public String selectedPackage;
    /**
     * Raw list of AppListHolder; only element 0 supplies cell content, while the list's own size
     * sets getCount.
     */
    public ArrayList dataList;

    public Activity activity;

    public NotesDatabase dbHelper;


    public item_messanger(Context context, ArrayList<AppListHolder> data) {
        dataList = data;
        // The context must be an Activity, since the cast throws otherwise; the first
        // getLastOpenItems result is not kept.
        this.activity = (Activity) context;
        dbHelper = new NotesDatabase(context);
        dbHelper.getLastOpenItems();

    }

    @Override
    public int getCount() {
        // Returns the number of holders, not the number of items inside holder 0; each row index
        // below this count is then used to index holder 0's items.
        return dataList.size();
    }
    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {


        View gridItemView;

        LayoutInflater inflater = (LayoutInflater) viewgroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call; the recycled view parameter is not used.
        gridItemView = inflater.inflate(R.layout.item_messanger_app, null);

        TextView appName = gridItemView.findViewById(R.id.app_name);
        TextView openDate = gridItemView.findViewById(R.id.open_date);
        TextView openPercent = gridItemView.findViewById(R.id.open_percent);
        TextView tv_count = gridItemView.findViewById(R.id.tv_count);


        ImageView appIcon = gridItemView.findViewById(R.id.icon_image);
        appIcon.setImageDrawable(((AppInfo) ((AppListHolder) dataList.get(0)).items.get(position)).icon);
        appName.setText(((AppInfo) ((AppListHolder) dataList.get(0)).items.get(position)).name);

        openDate.setText(((AppInfo) ((AppListHolder) dataList.get(0)).items.get(position)).lastOpened);

        // Percent and count are plain integers with a suffix: 42 and 3 display as "42%" and "3x".
        openPercent.setText(((AppInfo) ((AppListHolder) dataList.get(0)).items.get(position)).percent + "%");

        int getIntData = ((AppInfo) ((AppListHolder) dataList.get(0)).items.get(position)).usageCount;
        String intString = "" + getIntData;

        tv_count.setText(intString + "x");



        gridItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Position travels as a decimal string because ShowUseCountAct uses it as the
                // AppRegistry key; request code 123 comes back with the result.
                if (activity instanceof MessangerActivity) {
                    MessangerActivity messangerActivity = (MessangerActivity) activity;
                    Intent intent = new Intent(messangerActivity.context, ShowUseCountAct.class);
                    intent.putExtra("position", "" + position);
                    messangerActivity.startActivityForResult(intent, 123);
                }

                // Stored in the field before the database work, so the loop and the insert compare
                // against the same package.
                selectedPackage = ((AppInfo) ((AppListHolder) dataList.get(0)).items.get(position)).packageName;


                // One delete removes every row carrying this package; later iterations reread the
                // smaller table and find no further match.
                if (dbHelper.getLastOpenItems().size() != 0){
                    // getLastOpenItems is read again on every iteration, so the loop sees the table
                    // as it stands after each delete.
                    for (int i = 0; i < dbHelper.getLastOpenItems().size(); i++){

                        if (((LastOpenItem) dbHelper.getLastOpenItems().get(i)).note.equals(selectedPackage)){
                            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                            writableDatabase.delete("notes", "note = ?", new String[]{selectedPackage});
                            writableDatabase.close();

                        }

                    }


                }


                // Insert the note into the database
                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                // The insert runs after the deletes, so repeated taps on the same app leave
                // exactly one row for its package.
                ContentValues values = new ContentValues();
                values.put("note", selectedPackage);
                writableDatabase.insert("notes", null, values);
                writableDatabase.close();

            }
        });


        return gridItemView;
    }

}
