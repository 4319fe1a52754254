/*
 * An SdkDialog with a fixed auto-login title and text and a Close button.
 */
package app.vsg3.com.vsgsdk;

import android.app.Activity;

public class AutoLoginDialog extends SdkDialog {

    public AutoLoginDialog(Activity activity, DialogKind.Type type) {
        super(activity, "Auto login", "Signing in with your last account.");
    }
}
