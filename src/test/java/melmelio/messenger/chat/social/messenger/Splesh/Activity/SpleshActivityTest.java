/*
 * Runs the splash activity under Robolectric against a local StubServer and checks what each
 * settings reply leads to: the main screen, an update or install dialog that opens the store, or a
 * retry dialog. Each test calls serve to start a server on a data folder and publish its URL in
 * server.url. It then calls splash to store need_internet and build the activity, and next or
 * dialog to poll the main looper until an activity starts or a dialog is shown. serve must come
 * before splash, because the stubbed base class reads server.url into apiUrl when the activity is
 * constructed.
 */
package melmelio.messenger.chat.social.messenger.Splesh.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.pesonal.adsdk.ADS_SplashActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import melmelio.messenger.chat.social.messenger.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SpleshActivityTest {
    /**
     * The app's package: the settings file name, the first query parameter and the expected store
     * link all use it.
     */
    static final String PKG = "melmelio.messenger.chat.social.messenger";
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Context ctx = RuntimeEnvironment.getApplication();
    StubServer server;

    @Before
    public void reset() {
        // SettingsRequest and the splash keep these in statics, which outlive a test.
        ADS_SplashActivity.needInternet = false;
        AppConfig.redirectOtherAppStatus = 0;
        AppConfig.updateAppDialogStatus = 0;
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
        // Cleared so that a splash built before the next serve falls back to the stub base class's
        // default port 8766 rather than to a stopped server's port.
        System.clearProperty("server.url");
    }

    @Test
    public void opensMainOnceAfterStoringTheStubServerSettings() throws Exception {
        serve(new File("stubs/data"));
        SpleshActivity splash = splash(false);
        Intent main = next(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // StubServer records each request as "METHOD path?rawQuery", and the settings POST is the
        // first one.
        String request = server.requests.get(0);
        // Only the start and end of the query are pinned; the value of AFHJNTGDGD563200K between
        // them is not checked.
        assertTrue(request, request.startsWith("POST /settings?PHSUGSG6783019KG=" + PKG + "&AFHJNTGDGD563200K="));
        assertTrue(request, request.endsWith("&DTNHGNH7843DFGHBSA=13421&DBMNBXRY4500991G=YOUR_API_KEY"));
        SharedPreferences ad = ctx.getSharedPreferences("ad_pref", 0);
        assertFalse(ad.getBoolean("need_internet", true));
        assertEquals("[]", ad.getString("MORE_APP", null));
        SharedPreferences app = ctx.getSharedPreferences(PKG, 0);
        assertTrue(app.getString("response", "").contains("APP_SETTINGS"));
        assertEquals(0, app.getInt("app_redirectOtherAppStatus", -1));
        assertEquals("", app.getString("AppOpenID", null));
        // Ten idle rounds give late deliveries about 200 ms; if nothing more starts, the main
        // screen was opened only once.
        idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void updateOnlyForAListedVersionAndRedirectBeforeIt() throws Exception {
        // With update status 1 and the list "3,1", the update dialog appears and its button opens
        // the store page for this package.
        serve(dir(json("app_updateAppDialogStatus", 1, "app_versionCode", "3,1")));
        SpleshActivity splash = splash(false);
        TextView button = dialog(splash).findViewById(R.id.update);
        assertEquals("Update Now", button.getText().toString());
        button.performClick();
        assertEquals(STORE + PKG, next(splash).getDataString());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The same list written as "2, 1", with a space, shows no dialog: the splash goes straight
        // to the main screen.
        serve(dir(json("app_updateAppDialogStatus", 1, "app_versionCode", "2, 1")));
        splash = splash(false);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());

        // With redirect status also 1, the button reads Install Now and opens the store page of
        // app_newPackageName instead.
        serve(dir(json("app_updateAppDialogStatus", 1, "app_versionCode", "1",
                "app_redirectOtherAppStatus", 1, "app_newPackageName", "com.example.newapp")));
        splash = splash(false);
        button = dialog(splash).findViewById(R.id.update);
        assertEquals("Install Now", button.getText().toString());
        button.performClick();
        assertEquals(STORE + "com.example.newapp", next(splash).getDataString());
    }

    @Test
    public void offlineWithNeedInternetShowsRetryThatReloadsOnceOnline() throws Exception {
        serve(tmp.newFolder()); // no settings file: STATUS false, the reply routes nowhere
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, isNetworkAvailable in the stub base class returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
        SpleshActivity splash = splash(true);
        assertFalse(splash.isConnected);
        // Advances the main looper clock by one second so that delayed posts run before the dialog
        // is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView retry = dialog(splash).findViewById(R.id.retry_buttton);
        // While still offline, the stub retry listener skips onReload, so nothing starts.
        retry.performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The saved network info is put back, so the next click finds the device online.
        shadowOf(cm).setActiveNetworkInfo(online);
        // Now online, the click reloads, which the test sees as the splash starting itself again.
        retry.performClick();
        assertEquals(SpleshActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void failedRequestOrUnreadableReplyGoesToMainOrRetry() throws Exception {
        // A reply without APP_SETTINGS: with need-internet the posted timeout task shows the retry
        // dialog; without it the fallback opens the main screen, once even though settings stored
        // by an earlier run go on to it too.
        serve(dir("{\"STATUS\":true}"));
        SpleshActivity splash = splash(true);
        assertNotNull(dialog(splash).findViewById(R.id.retry_buttton));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Plays the part of settings stored by an earlier run: the shipped settings JSON under the
        // response key.
        ctx.getSharedPreferences(PKG, 0).edit().putString("response", json()).commit();
        splash = splash(false);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        idle();
        assertNull(shadowOf(splash).getNextStartedActivity());

        server.stop(); // server down: the request fails
        splash = splash(false);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        // With need_internet set, a failed request ends at the retry dialog instead.
        splash = splash(true);
        assertNotNull(dialog(splash).findViewById(R.id.retry_buttton));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Stops any earlier server so that one test can switch data folders; port 0 lets the system
     * pick a free port, which url() then reports.
     */
    void serve(File dir) throws Exception {
        if (server != null) {
            server.stop();
        }
        server = StubServer.start(0, dir);
        System.setProperty("server.url", server.url());
    }

    /** The shipped settings with the given APP_SETTINGS values changed. */
    String json(Object... keyValues) throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(
                new File("stubs/data/settings/" + PKG + ".json").toPath()), "UTF-8"));
        // Arguments alternate key and value. An odd count fails at keyValues[i + 1], and with no
        // arguments the shipped JSON comes back unchanged, as the stored response in the fourth
        // test uses it.
        for (int i = 0; i < keyValues.length; i += 2) {
            json.getJSONObject("APP_SETTINGS").put((String) keyValues[i], keyValues[i + 1]);
        }
        return json.toString();
    }

    /**
     * Lays out a fresh temp folder the way StubServer reads it: settings/<PKG>.json holding the
     * given text.
     */
    File dir(String settings) throws Exception {
        File dir = tmp.newFolder();
        new File(dir, "settings").mkdir();
        Files.writeString(new File(dir, "settings/" + PKG + ".json").toPath(), settings);
        return dir;
    }

    /**
     * The preference is committed synchronously before the build, so the activity sees it when
     * created; setup() takes the activity through create, start and resume.
     */
    SpleshActivity splash(boolean needInternet) {
        ctx.getSharedPreferences("ad_pref", 0).edit().putBoolean("need_internet", needInternet).commit();
        return Robolectric.buildActivity(SpleshActivity.class).setup().get();
    }

    /**
     * Peeks first so that polling does not consume the intent, then takes it; if nothing starts
     * within the wait, the result is null.
     */
    static Intent next(Activity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static Dialog dialog(Activity activity) throws InterruptedException {
        await(() -> shown(activity) != null);
        Dialog dialog = shown(activity);
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /**
     * Takes only the latest dialog, and only while it is showing and belongs to this activity
     * through its base context, so a dialog left by an earlier splash in the same test is not
     * taken for the new one.
     */
    static Dialog shown(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity ? dialog : null;
    }

    static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    // Volley answers on its own threads and delivers on the main looper.
    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of 20 ms, about ten seconds; on timeout it returns without failing
        // and leaves the check to the caller.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
