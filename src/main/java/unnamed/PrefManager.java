package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences of the start screens: the cached app lists and the times they were fetched.
 */
public class PrefManager {
    public final SharedPreferences preferences;

    public PrefManager(Context context) {
        preferences = context.getSharedPreferences("more_apps", Context.MODE_PRIVATE);
    }

    public static PrefManager getInstance(Context context) {
        return new PrefManager(context.getApplicationContext());
    }

    /** Returns "" when the key is absent. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
