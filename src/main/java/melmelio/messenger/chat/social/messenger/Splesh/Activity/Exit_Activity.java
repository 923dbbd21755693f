/*
 * Exit screen with a native ad slot and three buttons: exit closes the app's activities, rate
 * opens this package's Play Store page, and home starts SecondStart_Activity. Back presses are
 * swallowed, so the user leaves this screen only through these buttons.
 */
package melmelio.messenger.chat.social.messenger.Splesh.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import melmelio.messenger.chat.social.messenger.R;

import unnamed.AppConfig;

public class Exit_Activity extends AppCompatActivity {
    public Button exitButton;
    public Button rateButton;
    public Button homeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_activity);
        
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Native ad slot on the exit screen
        AppConfig.getInstance(this).loadNativeAd((ViewGroup) findViewById(R.id.native_container), "", AppConfig.nativeUnit);
        
        exitButton = findViewById(R.id.exit_btn);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity.
                finishAffinity();
            }
        });

        rateButton = findViewById(R.id.rate_btn);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // The store page opens in a new, cleared task of its own.
                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Exit_Activity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        homeButton = findViewById(R.id.home_btn);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit_Activity is not finished, so it stays under the new screen in the back
                // stack.
                startActivity(new Intent(Exit_Activity.this, SecondStart_Activity.class));
            }
        });


    }

    @Override
    public void onBackPressed() {
        // This empty override stops the default back action from finishing the activity.
        return;
    }
}
