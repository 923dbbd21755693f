/*
 * Shows the menu layout and sends a tap on its messenger button to MessangerActivity, which opens
 * on top of this screen.
 */
package melmelio.messenger.chat.social.messenger.Appdata.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import melmelio.messenger.chat.social.messenger.R;

/**
 * The menu after the start screens: its one button opens the messenger tracker.
 */
public class Menu_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        findViewById(R.id.btn_messenger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished here, so Back from the tracker returns to this
                // menu.
                startActivity(new Intent(Menu_Activity.this, MessangerActivity.class));
            }
        });
    }
}
