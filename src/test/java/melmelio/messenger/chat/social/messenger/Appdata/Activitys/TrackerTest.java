/*
 * Robolectric tests for the usage tracker: the main grid, the add dialog, the per-launch count
 * screen, the text scaler and the pie chart screen. Apps live in the static AppRegistry map keyed
 * "0", "1" and on, with totalUsed and selectedIndex beside it, and are saved to preferences
 * through loadApp and saveApp, while PrefsHelper holds the registered total and each day's open
 * count. Every test starts from a cleared registry and four installed packages, then checks views,
 * started intents, toasts and stored values.
 */
package melmelio.messenger.chat.social.messenger.Appdata.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import melmelio.messenger.chat.social.messenger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppInfo;
import unnamed.AppPickerAdapter;
import unnamed.AppRegistry;
import unnamed.PrefsHelper;
import unnamed.ScreenScaler;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // The registry is static, so it is cleared before each test to keep one test's entries
        // from leaking into the next; -1 is the no-pick value the cancel test expects back.
        AppRegistry.apps.clear();
        AppRegistry.totalUsed = 0;
        AppRegistry.selectedIndex = -1;
        // Of these four packages the tracker registers only the first two by itself; the other two
        // are left for the add dialog to offer.
        install("com.whatsapp", "WhatsApp");
        install("com.viber.voip", "Viber");
        install("org.example.alpha", "Alpha Chat");
        install("org.example.beta", "Beta Mail");
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(ctx.getPackageManager()).installPackage(info);
    }

    private MessangerActivity tracker() {
        return Robolectric.buildActivity(MessangerActivity.class).setup().get();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Looks up the registry key of a package by trying "0" up to size-1, since the tests don't
     * rely on registration order; null when the package isn't there. Keys are assumed to run
     * without gaps.
     */
    private String key(String pkg) {
        for (int i = 0; i < AppRegistry.apps.size(); i++) {
            if (AppRegistry.apps.get("" + i).packageName.equals(pkg)) return "" + i;
        }
        return null;
    }

    /**
     * The count screen takes the registry key as a string extra named position.
     */
    private ShowUseCountAct count(String position) {
        return Robolectric.buildActivity(ShowUseCountAct.class,
                new Intent(ctx, ShowUseCountAct.class).putExtra("position", position)).setup().get();
    }

    @Test
    public void trackerRegistersShowsGridRecordsTapAndGoesBack() {
        MessangerActivity a = tracker();
        assertEquals(2, PrefsHelper.getInt(a, "total_app_count", 0));
        assertEquals("WhatsApp", AppRegistry.loadApp(a, key("com.whatsapp")).name);
        assertEquals("Viber", AppRegistry.loadApp(a, key("com.viber.voip")).name);
        assertEquals(2, a.appGrid.getAdapter().getCount());
        View row = a.appAdapter.getView(0, null, a.appGrid);
        assertEquals(AppRegistry.apps.get("0").name, text(row, R.id.app_name));
        // A row shows its use count with an x suffix, "0x" before any tap, and the last-open
        // section stays hidden until an app has been opened.
        assertEquals("0x", text(row, R.id.tv_count));
        assertEquals(View.GONE, a.lastOpenLayout.getVisibility());

        // Two taps on the same row still leave a single last-open entry, holding that row's
        // package.
        row.performClick();
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowUseCountAct.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("position"));
        assertEquals(1, a.notesDatabase.getLastOpenItems().size());
        assertEquals(AppRegistry.apps.get("0").packageName, a.notesDatabase.getLastOpenItems().get(0).note);
        // The section only turns visible once the count screen's result comes back, not at the tap
        // itself.
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, a.lastOpenLayout.getVisibility());
        assertEquals(AppRegistry.apps.get("0").name,
                text(a.lastOpenList.row.getChildAt(0), R.id.item_name));

        a.pieChartButton.performClick();
        assertEquals(PieChartActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Back from the tracker starts the menu and finishes, rather than returning to the caller.
        a.onBackPressed();
        assertEquals(Menu_Activity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void dialogFiltersAndAddsPickedAppUnderNextKey() {
        MessangerActivity a = tracker();
        a.addAppButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        GridView grid = d.findViewById(R.id.gridview);
        AppPickerAdapter picker = (AppPickerAdapter) grid.getAdapter();
        for (AppInfo app : picker.apps) {
            assertFalse(app.packageName.equals("com.whatsapp") || app.packageName.equals("com.viber.voip"));
        }
        ((EditText) d.findViewById(R.id.dialog_tv_body)).setText("alpha");
        assertEquals(1, picker.getCount());
        // Position 0 is the lone filtered item, so the add button stores the alpha app.
        grid.performItemClick(null, 0, 0);
        d.findViewById(R.id.btn_add).performClick();

        // The expected text has two spaces before "added", matching the toast exactly.
        assertEquals("Alpha Chat  added successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        assertEquals(3, PrefsHelper.getInt(a, "total_app_count", 0));
        // With two apps registered the new one goes under key "2" and the total rises to 3, so the
        // next key is the old total.
        assertEquals("org.example.alpha", AppRegistry.loadApp(a, "2").packageName);
        assertEquals(3, a.appGrid.getAdapter().getCount());
    }

    @Test
    public void cancelAddsNothingAndStoreSearchTakesTheTypedWords() {
        MessangerActivity a = tracker();
        a.addAppButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((GridView) d.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        // Cancel after a pick clears selectedIndex back to -1 and stores nothing.
        d.findViewById(R.id.btn_cancel).performClick();
        assertFalse(d.isShowing());
        assertEquals(-1, AppRegistry.selectedIndex);
        assertEquals(2, PrefsHelper.getInt(a, "total_app_count", 0));

        a.addAppButton.performClick();
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_tv_body)).setText(" chat app ");
        d.findViewById(R.id.layout_google_play).performClick();
        assertEquals("https://play.google.com/store/search?q=chat%20app&hl=en",
                shadowOf(a).getNextStartedActivity().getData().toString());
        assertFalse(d.isShowing());
    }

    @Test
    public void countScreenCountsSavesAndLaunches() {
        // A launcher activity is registered for the package so the count screen has something to
        // start; the entry is put in the map only, so loadApp below sees what the screen itself
        // saved.
        ComponentName main = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(main, filter);
        AppRegistry.apps.put("0", new AppInfo("com.whatsapp", "WhatsApp", null));

        ShowUseCountAct c = count("0");
        // The screen shows the count after adding this launch: 0 before gives "1st", and
        // usageCount is saved as 1 with a lastOpened value.
        assertEquals("1st", c.ordinalText.getText().toString());
        AppInfo saved = AppRegistry.loadApp(ctx, "0");
        assertEquals(1, saved.usageCount);
        assertFalse(saved.lastOpened.isEmpty());
        // Opens per day are kept under the current date in yyyy-MM-dd form, one per count screen
        // built.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(1, PrefsHelper.getInt(ctx, today, 0));

        // The launch is delayed, so the looper clock is advanced 2 s before checking the started
        // intent and the finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("com.whatsapp", shadowOf(c).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(c.isFinishing());
    }

    @Test
    public void scalerKeepsUntaggedTextAndSizesTaggedText() {
        MessangerActivity a = tracker();
        FrameLayout frame = new FrameLayout(a);
        TextView plain = new TextView(a);
        TextView tagged = new TextView(a);
        frame.addView(plain);
        frame.addView(tagged);
        float size = plain.getTextSize();
        tagged.setTag("40");
        ScreenScaler.getInstance(a).scaleView(frame);
        assertEquals(size, plain.getTextSize(), 0.01);
        assertEquals(40 * ScreenScaler.scale, tagged.getTextSize(), 0.01);
    }

    @Test
    public void ordinalSuffixRuleAndMissingPackage() {
        // The shown number is before+1; numbers ending in 11, 12 or 13 take th, otherwise a last
        // digit of 1, 2 or 3 takes st, nd or rd: 21 gives 22nd, 110 gives 111th, 102 gives 103rd.
        int[] before = {1, 2, 10, 11, 12, 21, 102, 110, 111};
        String[] shown = {"2nd", "3rd", "11th", "12th", "13th", "22nd", "103rd", "111th", "112th"};
        for (int i = 0; i < before.length; i++) {
            AppInfo app = new AppInfo("org.example.gone", "Gone", null);
            app.usageCount = before[i];
            AppRegistry.apps.put("0", app);
            assertEquals(shown[i], count("0").ordinalText.getText().toString());
        }
        assertEquals(before.length, PrefsHelper.getInt(ctx, new SimpleDateFormat("yyyy-MM-dd").format(new Date()), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The package was never installed, so the delayed launch ends with the not-found toast.
        assertEquals("Package not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void percentRoundsAndZeroTotalGivesZero() {
        MessangerActivity a = tracker();
        // With no uses at all the total is 0 and the row shows 0%, with no division error.
        assertEquals("0%", text(a.appAdapter.getView(1, null, a.appGrid), R.id.open_percent));
        AppInfo first = AppRegistry.loadApp(a, "0");
        first.usageCount = 3;
        AppRegistry.saveApp(first, a, "0");
        AppInfo second = AppRegistry.loadApp(a, "1");
        second.usageCount = 5;
        AppRegistry.saveApp(second, a, "1");
        a.loadAppList();
        // 3 of 8 is 37.5 and 5 of 8 is 62.5, rounded half up to 38 and 63, so the percents may add
        // up to 101.
        assertEquals(8, AppRegistry.totalUsed);
        assertEquals(38, AppRegistry.apps.get("0").percent);
        assertEquals(63, AppRegistry.loadApp(a, "1").percent);
        View row = a.appAdapter.getView(0, null, a.appGrid);
        assertEquals("38%", text(row, R.id.open_percent));
        assertEquals("3x", text(row, R.id.tv_count));
    }

    @Test
    public void chartSlicesNonZeroListsAllAndPinGoesToMenu() {
        // An app at 0% gets no pie slice but still gets a list row; slices keep registry order, so
        // App1 is the second entry.
        int[] percents = {75, 25, 0};
        for (int i = 0; i < 3; i++) {
            AppInfo app = new AppInfo("p" + i, "App" + i, null);
            app.percent = percents[i];
            AppRegistry.apps.put("" + i, app);
        }
        PieChartActivity p = Robolectric.buildActivity(PieChartActivity.class).setup().get();
        assertEquals(2, p.pieChart.data.dataSets.get(0).entries.size());
        assertEquals("App1", p.pieChart.data.dataSets.get(0).entries.get(1).label);
        assertEquals(3, p.horizontalList.row.getChildCount());
        assertEquals("0%", text(p.horizontalList.row.getChildAt(2), R.id.item_percent));
        p.pinBackImage.performClick();
        assertEquals(Menu_Activity.class.getName(),
                shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertTrue(p.isFinishing());
    }

    @Test
    public void deleteEmptiesNotesAndCountsAndRescans() throws Exception {
        MessangerActivity a = tracker();
        a.appAdapter.getView(0, null, a.appGrid).performClick();
        AppInfo first = AppRegistry.loadApp(a, "0");
        first.usageCount = 4;
        AppRegistry.saveApp(first, a, "0");
        // A third app at key 2 with total 3 gives the delete a user-added entry to drop.
        AppRegistry.saveApp(new AppInfo("org.example.alpha", "Alpha Chat", null), a, "2");
        PrefsHelper.putInt(a, "total_app_count", 3);
        a.loadAppList();

        a.deleteButton.performClick();
        // The delete completes asynchronously; up to 1000 rounds of 10 ms, about 10 s, wait for
        // totalUsed to return to 0.
        for (int i = 0; i < 1000 && AppRegistry.totalUsed != 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, a.notesDatabase.getLastOpenItems().size());
        assertEquals(0, AppRegistry.totalUsed);
        // After the rescan only the two packages found at start are registered again, with zero
        // uses and the last-open section hidden.
        assertEquals(2, PrefsHelper.getInt(a, "total_app_count", 0));
        assertEquals(0, AppRegistry.loadApp(a, "0").usageCount);
        assertEquals(2, a.appGrid.getAdapter().getCount());
        assertEquals(View.GONE, a.lastOpenLayout.getVisibility());
    }
}
