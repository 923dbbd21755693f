/*
 * Full-screen page that loads Links.privacyLink in a WebView with JavaScript enabled. Load errors
 * show their description as a toast. http and https links stay in the view, and any other scheme
 * is passed to an app that can open it.
 */
package melmelio.messenger.chat.social.messenger.Splesh.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import melmelio.messenger.chat.social.messenger.R;

import unnamed.Links;

public class WebActivity extends AppCompatActivity {

    public WebView wv_privacy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);



        wv_privacy = findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSetting = wv_privacy.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        wv_privacy.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-web schemes are handed to other apps
                if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                    // BROWSABLE limits the match to activities that accept links from a browser.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // With component and selector cleared, the intent resolves by action, data and
                    // category alone.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {

                    }
                    // Returning true stops the WebView from loading the URL itself; false lets it
                    // load http and https links.
                    return true ;
                } else {
                    return false;
                }
            }

        });

        wv_privacy.loadUrl(Links.privacyLink);


    }


    @Override
    public void onBackPressed() {

        // Back closes the page at once instead of stepping back through the WebView history.
        finish();
    }
}
