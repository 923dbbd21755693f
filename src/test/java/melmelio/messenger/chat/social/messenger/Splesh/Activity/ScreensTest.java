/*
 * Robolectric tests for the start screens, each run against a StubServer whose address the app
 * gets through the server.url and images.url system properties. A fresh server over stubs/data
 * starts before each test and stops after, and serve can swap the data folder mid-test; the
 * helpers wait on the main looper, count grid items, read the next started screen, cut the network
 * and seed the cached splash list that PrefManager holds.
 */
package melmelio.messenger.chat.social.messenger.Splesh.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;

import melmelio.messenger.chat.social.messenger.Appdata.Activitys.Menu_Activity;
import melmelio.messenger.chat.social.messenger.Appdata.Activitys.MessangerActivity;
import melmelio.messenger.chat.social.messenger.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import unnamed.Links;
import unnamed.PrefManager;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Gives the empty-list case its own data folder, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        serve(new File("stubs/data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void serve(File data) throws Exception {
        // Stops a running server first so a mid-test swap leaves only one running, then repoints
        // both properties at the new one.
        if (server != null) {
            server.stop();
        }
        server = StubServer.start(0, data);
        System.setProperty("server.url", server.url());
        System.setProperty("images.url", server.url() + "images/");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of idling the main looper, so queued replies run, and sleeping 20 ms,
        // about 6 s; the final assert fails the test if the condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static int items(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.grid_More_Apps);
        // 0 while no adapter is set, so waitFor can poll before the list arrives.
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Explicit intents give their class name and implicit ones their action, so one helper
        // checks both kinds.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    private void offline() {
        // With no active network the screens treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void cacheSplashList(String json, long ageMillis) {
        PrefManager prefs = PrefManager.getInstance(app);
        prefs.putString("splash1_json", json);
        // The fetch time is backdated by ageMillis in the dd-MM-yyyy HH:mm:ss form, so a test sets
        // the cache's age directly.
        prefs.putString("time_of_get_app_splash",
                new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - ageMillis)));
    }

    @Test
    public void mainReportsFirstLaunchFillsGridAndStarts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for three grid items and exactly one first-launch report on the server.
        waitFor(() -> items(main) == 3 && server.reports.size() == 1);
        RecyclerView grid = main.findViewById(R.id.grid_More_Apps);
        ImageView icon = grid.getChildAt(0).findViewById(R.id.more_app_icon);
        // The request log shows the icon was fetched from the server's images path.
        waitFor(() -> icon.getDrawable() != null);
        assertTrue(server.requests.contains("GET /images/notes.png"));
        assertEquals("app_name=Messenger", server.reports.get(0));
        assertEquals("1", app.getSharedPreferences(app.getPackageName(), 0).getString("gm", ""));
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        // Back on the first screen doesn't finish it; the start button moves on.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.findViewById(R.id.llStart).performClick();
        assertEquals(SecondStart_Activity.class.getName(), next(main));
        // A second launch is given 300 ms to send a report, and the total must still be one.
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(300);
        assertEquals("the first launch is reported once", 1, server.reports.size());
    }

    @Test
    public void listIsCachedForSixHoursAndAnEmptyListFetchedOnce() throws Exception {
        String cached = new String(Files.readAllBytes(new File("stubs/data/splash_24.json").toPath()));
        // 5 h plus 3,500,000 ms is 5 h 58 min 20 s, just under six hours, so the cached list is
        // used and nothing is fetched.
        cacheSplashList(cached, 5 * 3600_000L + 3500_000L);
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(300);
        assertFalse(server.requests.toString().contains("splash_24"));

        // Six hours and one second is past the limit, so the list is fetched again.
        cacheSplashList(cached, 6 * 3600_000L + 1000);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> server.requests.toString().contains("splash_24"));

        // A fresh folder serves an empty list, and an empty list cached just now is still fetched,
        // exactly once: the count stays at one 300 ms later.
        File data = folder.newFolder();
        Files.write(new File(data, "splash_24.json").toPath(), "{\"data\":[]}".getBytes());
        serve(data);
        cacheSplashList("{\"data\":[]}", 0);
        Robolectric.buildActivity(SecondStart_Activity.class).setup();
        waitFor(() -> server.requests.size() == 1);
        Thread.sleep(300);
        assertEquals(1, server.requests.size());
    }

    @Test
    public void secondScreenButtons() throws Exception {
        SecondStart_Activity second = Robolectric.buildActivity(SecondStart_Activity.class).setup().get();
        waitFor(() -> items(second) == 3);
        // By the time the list shows, Links.privacyLink holds the expected link.
        assertEquals("https://sample.example/privacy.html", Links.privacyLink);
        second.findViewById(R.id.start_btn).performClick();
        assertEquals(Menu_Activity.class.getName(), next(second));
        second.findViewById(R.id.rate_us_btn).performClick();
        assertEquals(Intent.ACTION_VIEW, next(second));
        second.findViewById(R.id.privacy_btn).performClick();
        assertEquals(WebActivity.class.getName(), next(second));
        second.findViewById(R.id.more_btn).performClick();
        assertEquals(Links.accountLink, shadowOf(second).getNextStartedActivity().getDataString());

        // Without read permission the first share only asks for it; once granted, a second share
        // opens a chooser with the store-page text and an image stream.
        second.findViewById(R.id.share_btn).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(second).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(second));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        second.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=melmelio.messenger.chat.social.messenger"));
        assertTrue(share.hasExtra(Intent.EXTRA_STREAM));

        // Back from the second screen opens the back screen and finishes.
        second.onBackPressed();
        assertEquals(BackActivity.class.getName(), next(second));
        assertTrue(second.isFinishing());
    }

    @Test
    public void shareAsksWriteUpToApi28AndSharesTextWhenTheImageIsNotSaved() {
        SecondStart_Activity second = Robolectric.buildActivity(SecondStart_Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to API 28 so the write permission is asked for, and restored in
        // finally so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            second.findViewById(R.id.share_btn).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(second).getLastRequestedPermission().requestedPermissions[0]);

        // The image uri the first insert is expected to return gets a stream that throws, so
        // saving fails and shareApp falls back to plain text with no stream.
        shadowOf(second.getContentResolver()).registerOutputStreamSupplier(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), () -> {
                    throw new IllegalStateException("storage full");
                });
        SecondStart_Activity.shareApp(second);
        Intent share = shadowOf(second).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertFalse(share.hasExtra(Intent.EXTRA_STREAM));
        assertEquals("text/plain", share.getType());
    }

    @Test
    public void offlineLinksOnlyToast() {
        offline();
        SecondStart_Activity second = Robolectric.buildActivity(SecondStart_Activity.class).setup().get();
        second.findViewById(R.id.privacy_btn).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the second assert see a new toast, not the first one.
        ShadowToast.reset();
        second.findViewById(R.id.more_btn).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void privacyPageLoadsLinkAndHandsOtherSchemesOn() {
        // The link is set by hand since no settings request runs here.
        Links.privacyLink = "https://sample.example/privacy.html";
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView view = web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(Links.privacyLink, shadowOf(view).getLastLoadedUrl());
        // http(s) links stay in the WebView and start nothing; a mailto link is handed on as an
        // intent carrying the same data.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://sample.example/a"));
        assertNull(shadowOf(web).getNextStartedActivity());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:help@sample.example"));
        assertEquals("mailto:help@sample.example", shadowOf(web).getNextStartedActivity().getDataString());
    }

    @Test
    public void backListsExitAppsThenOpensExit() throws Exception {
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        // The back screen lists two apps; back then opens the exit screen.
        waitFor(() -> items(back) == 2);
        back.onBackPressed();
        assertEquals(Exit_Activity.class.getName(), next(back));
    }

    @Test
    public void exitButtons() {
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        // Back on the exit screen is ignored; rate opens this package's market page, home returns
        // to the second screen and exit finishes.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.rate_btn).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(exit).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.home_btn).performClick();
        assertEquals(SecondStart_Activity.class.getName(), next(exit));
        exit.findViewById(R.id.exit_btn).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void menuOpensTracker() {
        Menu_Activity menu = Robolectric.buildActivity(Menu_Activity.class).setup().get();
        // The messenger button is the menu's way into the tracker.
        menu.findViewById(R.id.btn_messenger).performClick();
        assertEquals(MessangerActivity.class.getName(), next(menu));
    }
}
