package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One tracked app: its package, label, icon, share of all opens in percent, last open time and
 * open count.
 */
public class AppInfo {
    public String packageName;
    public String name;
    public Drawable icon;
    public int percent;
    public String lastOpened = "";
    public int usageCount;

    public AppInfo(String packageName, String name, Drawable icon) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
    }
}
