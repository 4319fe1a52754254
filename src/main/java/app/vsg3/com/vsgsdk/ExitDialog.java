/*
 * An SdkDialog asking whether to leave the game, with SdkDialog's Close button plus an Exit
 * button.
 */
package app.vsg3.com.vsgsdk;

import android.app.Activity;
import android.content.DialogInterface;

public class ExitDialog extends SdkDialog {

    public ExitDialog(final Activity activity) {
        super(activity, "Exit", "Leave the game?");
        setButton(BUTTON_POSITIVE, "Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishes the Activity the dialog was built with.
                activity.finish();
            }
        });
    }
}
