package unnamed;

import android.app.Dialog;
import android.content.Context;

/** The dialog that offers installed apps to add to the tracker. */
public class AddAppDialog extends Dialog {

    public AddAppDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
