package melmelio.messenger.chat.social.messenger.Splesh.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens url with ACTION_VIEW, as the update dialog's button does. If no app can handle it, the
 * click does nothing.
 */
public class UpdateLinkClickListener implements View.OnClickListener {
    public final SpleshActivity activity;
    public final String url;
    public UpdateLinkClickListener(SpleshActivity activity, String url) {
        this.activity=activity;
        this.url=url;
    }
    @Override
    public void onClick(View view) {
        try {
            Uri uri = Uri.parse(url);
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException ignored) {

        }
    }
}
