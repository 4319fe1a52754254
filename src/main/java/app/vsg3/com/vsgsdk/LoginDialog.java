/*
 * An SdkDialog with a fixed sign-in title and text and a Close button.
 */
package app.vsg3.com.vsgsdk;

import android.app.Activity;

public class LoginDialog extends SdkDialog {

    public LoginDialog(Activity activity) {
        super(activity, "Login", "Sign in to your game account.");
    }
}
