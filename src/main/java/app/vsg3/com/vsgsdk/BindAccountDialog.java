/*
 * An SdkDialog with a fixed title and text asking to bind a phone, closed by its Close button.
 */
package app.vsg3.com.vsgsdk;

import android.app.Activity;

public class BindAccountDialog extends SdkDialog {

    public BindAccountDialog(Activity activity) {
        super(activity, "Bind account", "Bind your phone to keep this account safe.");
    }
}
