/*
 * Records one more launch of a tracked app, shows the new count as an ordinal such as "3rd", then
 * opens that app after two seconds. onCreate takes the registry key from the "position" extra and
 * updates that AppInfo's usageCount and lastOpened. It persists the record through
 * AppRegistry.saveApp and bumps a per-day counter in preferences keyed by today's date. Back
 * presses are ignored, so while a launch is pending the screen ends only through that delayed
 * step.
 */
package melmelio.messenger.chat.social.messenger.Appdata.Activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import melmelio.messenger.chat.social.messenger.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.AppInfo;
import unnamed.AppRegistry;
import unnamed.ScreenScaler;
import unnamed.PrefsHelper;

public class ShowUseCountAct extends AppCompatActivity {


    public Context context = null;
    public ScreenScaler screenScaler = null;
    public TextView ordinalText = null;

    /**
     * Left empty, so the back key does nothing during the two-second wait.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_count);
        context = this;

        Bundle bundle = getIntent().getExtras();
        final String position = bundle.getString("position");


        ordinalText = findViewById(R.id.tv_ordinal);


        if (position != null) {

            final AppInfo info = AppRegistry.apps.get(position);

            Date date = Calendar.getInstance().getTime();
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);

            // The incremented count is written back before formatting, so the saved record and the
            // shown ordinal agree.
            int openCount = info.usageCount + 1;
            info.usageCount = openCount;
            info.lastOpened = time;

            // The suffix comes from the last digit: 1 gives "1st", 22 gives "22nd", 5 gives "5th".
            // The check below makes 11, 12 and 13 (and 111, 212 and so on) read "11th" rather than
            // "11st", "12nd" or "13rd".
            String ordinalSuffix = new String[] {"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"}[openCount % 10];
            if (openCount % 100 == 11 || openCount % 100 == 12 || openCount % 100 == 13) {
                ordinalSuffix = "th";
            }
            String ordinalResult = openCount + ordinalSuffix;

            ordinalText.setText(ordinalResult);

            AppRegistry.saveApp(info, context, position);


            // The Handler posts to the thread running onCreate. Two seconds later the app is
            // started, and finish runs whether or not a launch intent exists for the package.
            new Handler().postDelayed(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    Intent messagingIntent = getPackageManager().getLaunchIntentForPackage(info.packageName);
                    if (messagingIntent != null) {
                        // NEW_TASK starts the other app in its own task; SINGLE_TOP avoids a
                        // second copy if its launcher activity is already on top.
                        messagingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(messagingIntent);
                    } else {
                        Toast.makeText(ShowUseCountAct.this, "Package not found", Toast.LENGTH_SHORT).show();
                    }
                    finish();

                }
            }, 2000);


            // Reuses the date captured above, so lastOpened and the daily key describe the same
            // moment. The key counts launches per calendar day, starting from 0 for a day not yet
            // stored.
            final String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(date);

            int previousCount = PrefsHelper.getInt(context, currentDate, 0);
            PrefsHelper.putInt(context, currentDate, previousCount + 1);

        }


        screenScaler = ScreenScaler.getInstance(this);
        screenScaler.scaleContentView();
    }



}
