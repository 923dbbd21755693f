/*
 * Walks the app's screen chain end to end: each activity is built, given up to about three seconds
 * to start the next one, printed, and then replaced by the one it started, while the server's
 * address is handed to the app through two system properties set before any screen is built.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The app's host here: starts the stub server, builds the launcher activity that the manifest names
 * under Robolectric, follows each activity it starts and prints each screen's class and texts until
 * a screen starts nothing more, then the requests that the stub server was sent. Run it with the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(0, new File("stubs/data"));
        System.setProperty("server.url", server.url());
        System.setProperty("images.url", server.url() + "images/");
        // The finally block stops the server even when a screen throws or the launcher lookup
        // fails.
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
            // Only the first matching launcher activity is used; with none found, get(0) throws
            // and the walk never starts.
            Intent next = new Intent().setClassName(app, found.get(0).activityInfo.name);
            while (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                Intent started = null;
                // Each round idles the main looper so posted work such as delivered network
                // replies runs, then sleeps 30 ms; 100 rounds give about 3 s. Intents without a
                // component, such as implicit views, are taken off the queue and skipped.
                for (int i = 0; i < 100 && started == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Intent intent = shadowOf(activity).getNextStartedActivity();
                    if (intent != null && intent.getComponent() != null) {
                        started = intent;
                    }
                    Thread.sleep(30);
                }
                // Printing after the wait lets texts filled in by late replies appear.
                print(activity);
                next = started;
            }
            System.out.println("== Stub server requests");
            for (String request : server.requests) {
                System.out.println("   " + request);
            }
        } finally {
            server.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        // Only the most recently created dialog is checked, and its texts are added only while it
        // is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // Returning before the child walk drops a hidden view's whole subtree, so GONE sections
        // print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views are visited depth first in child order, so texts print in layout order and empty
        // ones are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
