package app.vsg3.com.vsgsdk;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A spinner with a message that the user cannot cancel.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        setCancelable(false);
    }
}
