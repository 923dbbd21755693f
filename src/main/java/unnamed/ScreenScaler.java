/*
 * Rescales a view tree for the current display. Each view's positive width and height, its margins
 * and padding, and for some views a text size held in its tag, are multiplied by the ratio of the
 * display's shorter side to 1080 pixels. View groups are walked recursively. One instance per
 * activity sits in a static field, and the static scale factor is computed on the first scaleView
 * call and reused after that.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ScreenScaler {
    public Activity activity;
    public static ScreenScaler instance = null;
    /**
     * Zero means not yet computed; scaleView computes it only while it is still zero, so a later
     * activity reuses the first value.
     */
    public static float scale = 0;

    public ScreenScaler(Activity activity) {
        this.activity = activity;
        // The new object takes the static slot unless one for the same activity is already there.
        if (instance == null || instance.activity != activity) {
            instance = this;
        }
    }

    public static ScreenScaler getInstance(Activity activity) {
        if (instance == null) {
            instance = new ScreenScaler(activity);
        }
        if (instance.activity != activity) {
            instance = new ScreenScaler(activity);
        }
        return instance;
    }

    public void scaleContentView() {
        scaleView(activity.findViewById(android.R.id.content));
    }

    public void scaleView(View v) {
        boolean isViewGroup = v instanceof ViewGroup;
        // A view group whose tag isn't a String makes the cast throw, which ends the call before
        // any scaling, so that group and all of its children are left untouched.
        if (isViewGroup && v.getTag() != null) {
            try {
                String tag = (String) v.getTag();
            } catch (Exception e) {
                return;
            }
        }
        if (scale == 0) {
            // scale factor relative to a layout designed for a 1080px short side
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int deviceWidth = display.getWidth();
            int deviceHeight = display.getHeight();
            // Example: a 540x960 display gives 540 / 1080 = 0.5, and landscape 960x540 gives the
            // same because the shorter side is used.
            scale = (deviceWidth > deviceHeight ? deviceHeight : deviceWidth) * 1.0f / 1080;
        }
        if (v.getLayoutParams() != null) {
            // Only explicit sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative and, like
            // zero, stay as they are.
            if (v.getLayoutParams().width > 0) {
                // Sizes round up, while margins and padding below round to nearest: with scale 0.5
                // a width of 301 becomes 151 and a 15px margin becomes 8.
                v.getLayoutParams().width = (int) Math.ceil(v.getLayoutParams().width * scale);
            }
            if (v.getLayoutParams().height > 0) {
                v.getLayoutParams().height = (int) Math.ceil(v.getLayoutParams().height * scale);
            }

            // Margins are scaled only for these three LayoutParams types; other kinds keep their
            // margins.
            if (v.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                params.setMargins(Math.round(params.leftMargin * scale), Math.round(params.topMargin * scale), Math.round(params.rightMargin * scale), Math.round(params.bottomMargin * scale));
                v.setLayoutParams(params);
            } else if (v.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                params.setMargins(Math.round(params.leftMargin * scale), Math.round(params.topMargin * scale), Math.round(params.rightMargin * scale), Math.round(params.bottomMargin * scale));
                v.setLayoutParams(params);
            } else if (v.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                params.setMargins(Math.round(params.leftMargin * scale), Math.round(params.topMargin * scale), Math.round(params.rightMargin * scale), Math.round(params.bottomMargin * scale));
            }

            v.setPadding(Math.round(v.getPaddingLeft() * scale), Math.round(v.getPaddingTop() * scale), Math.round(v.getPaddingRight() * scale), Math.round(v.getPaddingBottom() * scale));


            // text sizes are only adjusted for views outside linear and relative layouts, from a
            // tag that holds the size in pixels; untagged views keep their text size
            if (v.getLayoutParams() instanceof LinearLayout.LayoutParams
                    || v.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                v.getTag();
            } else if (v.getTag() != null) {
                // A tag that doesn't parse as an integer leaves textSize at 0, so matching views
                // get a text size of 0.
                int textSize = 0;
                try {
                    textSize = (int) Integer.parseInt((String) v.getTag());
                } catch (Exception e) {
                }

                if (v instanceof TextView) {
                    ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textSize * scale));

                    if (v.getContentDescription() != null) {
                        try {
                            // A content description that parses as a float gives extra line
                            // spacing in pixels, scaled the same way. With pixel units
                            // applyDimension returns it unchanged, and the multiplier stays 1.
                            float lineSpace = Float.parseFloat((String) v.getContentDescription());
                            ((TextView) v).setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, (float) (lineSpace * scale), activity.getResources()
                                    .getDisplayMetrics()), 1);

                        } catch (Exception ex1) {
                            ex1.printStackTrace();
                            v.getId();
                        }
                    }
                }
                if (v instanceof EditText) {
                    ((EditText) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textSize * scale));
                }
                if (v instanceof Button) {
                    ((Button) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textSize * scale));
                }
                // Once the tag is cleared, a later pass finds no tag and leaves the text size
                // alone; image views keep theirs.
                if (!(v instanceof ImageView)) {
                    v.setTag(null);
                }
            }
        }
        if (isViewGroup) {
            // Groups are marked after their own scaling and before their children are visited in
            // order.
            v.setTag("correctSize");
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                scaleView(child);
            }
        }
    }
}
