package app.vsg3.com.vsgsdk;

import android.util.Log;

/**
 * Stand-in for the Toutiao analytics SDK's built-in events (that SDK is not served here): each is
 * logged with its values under ToutiaoSdk's tag.
 */
public class ToutiaoEvents {

    public static void register(String method, boolean isSuccess) {
        Log.i(ToutiaoSdk.TAG, "register method=" + method + " success=" + isSuccess);
    }

    public static void recordPay(String contentType, String contentName, String contentId, int contentNumber,
                                 String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.i(ToutiaoSdk.TAG, "recordPay " + contentType + "," + contentName + "," + contentId + "," + contentNumber
                + "," + paymentChannel + "," + currency + "," + isSuccess + "," + currencyAmount);
    }

    public static void createRole(String roleId) {
        Log.i(ToutiaoSdk.TAG, "createRole " + roleId);
    }

    public static void updateLevel(int level) {
        Log.i(ToutiaoSdk.TAG, "updateLevel " + level);
    }
}
