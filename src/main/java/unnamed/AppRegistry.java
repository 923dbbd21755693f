package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The tracked apps by key ("0", "1", ...), their summed open count and the add dialog's selected
 * position (-1 for none). Each record is kept in the "MessangerPreference" preferences under its
 * key.
 */
public class AppRegistry {
    public static Map<String, AppInfo> apps = new HashMap<>();
    public static int totalUsed = 0;
    public static int selectedIndex = -1;

    public static void saveApp(AppInfo app, Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MessangerPreference", Context.MODE_PRIVATE).edit();
        editor.putString(key + ".packageName", app.packageName);
        editor.putString(key + ".name", app.name);
        editor.putInt(key + ".usageCount", app.usageCount);
        editor.putInt(key + ".percent", app.percent);
        editor.putString(key + ".lastOpened", app.lastOpened);
        editor.apply();
    }

    /** Reads the record under key; the icon comes from the installed package, or null. */
    public static AppInfo loadApp(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("MessangerPreference", Context.MODE_PRIVATE);
        String packageName = prefs.getString(key + ".packageName", null);
        Drawable icon = null;
        try {
            PackageManager pm = context.getPackageManager();
            icon = pm.getApplicationInfo(packageName, 0).loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            // not installed any more: no icon
        }
        AppInfo app = new AppInfo(packageName, prefs.getString(key + ".name", null), icon);
        app.usageCount = prefs.getInt(key + ".usageCount", 0);
        app.percent = prefs.getInt(key + ".percent", 0);
        app.lastOpened = prefs.getString(key + ".lastOpened", "");
        return app;
    }
}
