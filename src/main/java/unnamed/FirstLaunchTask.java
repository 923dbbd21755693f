/*
 * Posts the encoded first argument as app_name to the server's first_launch path off the main
 * thread; both callbacks are empty, so the reply and any failure are dropped.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

/**
 * Reports the app's first launch, with the app name, to the apps server.
 */
public class FirstLaunchTask extends AsyncTask<String, Void, Void> {
    public final Context context;

    public FirstLaunchTask(Context context) {
        this.context = context;
    }

    @Override
    public Void doInBackground(String... appNames) {
        // execute must be given at least one string, or appNames[0] throws.
        ApiClient.request("app_name=" + Uri.encode(appNames[0]), "first_launch", true, new ApiClient.Callback() {
            @Override
            public void onSuccess(int code, String response) {
            }

            @Override
            public void onError(int code, String response) {
            }
        });
        return null;
    }
}
