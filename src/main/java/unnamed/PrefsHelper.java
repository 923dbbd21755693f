package unnamed;

import android.content.Context;

/** Whole numbers in the "MessangerPreference" preferences (app total, opens per day). */
public class PrefsHelper {

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences("MessangerPreference", Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences("MessangerPreference", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
