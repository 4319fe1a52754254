/*
 * An SdkDialog with a fixed game-centre title and text and a Close button.
 */
package app.vsg3.com.vsgsdk;

import android.app.Activity;

public class MainPageDialog extends SdkDialog {

    public MainPageDialog(Activity activity) {
        super(activity, "Game centre", "Your account, gifts and news.");
    }
}
