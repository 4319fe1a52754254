package app.vsg3.com.vsgsdk;

import android.util.Log;

import com.mgyu666.sdk.base.RunConfig;

/**
 * The SDK's log. info is written only in the server's debug mode, error always.
 */
public class SdkLogger {
    public static final String TAG = "VSGSDK";

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (RunConfig.SDK_DEBUG_MODE) {
            Log.i(tag, msg);
        }
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
