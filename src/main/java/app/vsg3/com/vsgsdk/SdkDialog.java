package app.vsg3.com.vsgsdk;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A plain dialog with a title, a text and a button that closes it.
 */
class SdkDialog extends AlertDialog {

    SdkDialog(Activity activity, String title, String message) {
        super(activity);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_NEGATIVE, "Close", (OnClickListener) null);
    }
}
