/*
 * Opens notes.db at schema version 1, creating the notes table on first use, and reads every note
 * back in id order.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The notes table of recently opened packages, one row per package. */
public class NotesDatabase extends SQLiteOpenHelper {

    public NotesDatabase(Context context) {
        super(context, "notes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, so ORDER BY id gives insertion order.
        db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY AUTOINCREMENT, note TEXT)");
    }

    /**
     * Runs only if the version passed above rises past 1; it leaves the schema as is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** All rows in the order they were inserted. */
    public List<LastOpenItem> getLastOpenItems() {
        List<LastOpenItem> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT note FROM notes ORDER BY id", null);
        while (cursor.moveToNext()) {
            items.add(new LastOpenItem(cursor.getString(0)));
        }
        // Closes the cursor after the loop; the database stays open.
        cursor.close();
        return items;
    }
}
