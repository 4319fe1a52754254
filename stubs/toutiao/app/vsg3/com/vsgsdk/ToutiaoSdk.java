package app.vsg3.com.vsgsdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the Toutiao analytics SDK, an ad-attribution service not served here: it sends
 * nothing and logs each call with its values under the tag "ToutiaoSdk".
 */
public class ToutiaoSdk {
    public static final String TAG = "ToutiaoSdk";

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static void start(Context context, ToutiaoConfig config) {
        Log.i(TAG, "start " + config);
    }

    public static void setUserUniqueId(String uid) {
        Log.i(TAG, "setUserUniqueId " + uid);
    }

    public static void onEvent(String event, JSONObject properties) {
        Log.i(TAG, "onEvent " + event + " " + properties);
    }
}
