/*
 * Shows a closable dialog whose title is "Update " plus RunConfig's update version and whose text
 * is its update body.
 */
package app.vsg3.com.vsgsdk;

import android.app.Activity;

import com.mgyu666.sdk.base.RunConfig;

public class HotfixDialog extends SdkDialog {

    public HotfixDialog(Activity activity) {
        super(activity, "Update " + RunConfig.SDK_UPDATE_VERSION, RunConfig.SDK_UPDATE_BODY);
    }
}
