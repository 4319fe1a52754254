/*
 * Posts the user token to the ad-plan address and turns the answer into RunConfig.SDK_PLAN_AD_PUT.
 * HttpRequester hands back the body as text under "content" on the main thread. The inner callback
 * parses that text, Base64-decodes its "data" through DataDecoder, and passes either the parsed
 * content or the raw wrapper on to the caller's callback.
 */
package app.vsg3.com.vsgsdk;

import com.mgyu666.sdk.base.Constant;
import com.mgyu666.sdk.base.RunConfig;
import com.mgyu666.sdk.callback.Mgyu666SDKCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server whether this user came from an ad plan.
 */
public class AdManager {

    /**
     * Sets RunConfig.SDK_PLAN_AD_PUT from the answer's "plan_ad_put" and calls back onSuccess with
     * the answer's content; a failed or unreadable answer goes to onFailure.
     */
    public static void requestAd(final Mgyu666SDKCallback callback) {
        HttpRequester.post(Constant.VSG_AD_PLAN,
                RequestParamsBuilder.build(),
                new Mgyu666SDKCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        try {
                            // HttpRequester stores the body as a plain string, so it is parsed
                            // again here; a body that is not JSON throws and ends in onFailure.
                            JSONObject content = new JSONObject(json.getString("content"));
                            String orgData = DataDecoder.decode(content.getString("data"));
                            SdkLogger.info("requestAd============orgData:" + orgData);
                            // DataDecoder returns null for data that is not Base64, so that case
                            // falls through to onFailure, as a nonzero result does.
                            if (content.getInt("result") == 0 && orgData != null) {
                                // Only the exact text "1" sets the flag; "0", "true" or any other
                                // text clears it, and a missing key throws into the catch below.
                                RunConfig.SDK_PLAN_AD_PUT = new JSONObject(orgData).getString("plan_ad_put").equals("1");
                                callback.onSuccess(content);
                                // Returning here skips the onFailure call below.
                                return;
                            }
                        } catch (JSONException e) {
                            SdkLogger.error("requestAd=====解析错误:" + e.toString());
                        }
                        callback.onFailure(json);
                    }

                    @Override
                    public void onFailure(JSONObject json) {
                        callback.onFailure(json);
                    }

                    // onStart is not forwarded, so the caller's onStart does not run for this
                    // request.
                    @Override
                    public void onStart() {
                    }
                });
    }
}
