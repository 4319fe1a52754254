/*
 * Reports a UI event by posting the token plus the event's enum name; the server's answer is only
 * logged.
 */
package app.vsg3.com.vsgsdk;

import android.os.Bundle;

import com.mgyu666.sdk.base.Constant;
import com.mgyu666.sdk.callback.Mgyu666SDKCallback;

import org.json.JSONObject;

public class UiTracker {
    public enum Event {
        POP_BUTTON
    }

    public static void report(Event event) {
        Bundle params = RequestParamsBuilder.build();
        // The constant's name is sent as text, e.g. "POP_BUTTON", so renaming a constant changes
        // what the server receives.
        params.putString("event", event.name());
        HttpRequester.post(Constant.VSG_UI_EVENT, params, new Mgyu666SDKCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // Both outcomes go through SdkLogger.info, so they appear only in debug mode.
                SdkLogger.info("UiTracker============:" + json);
            }

            @Override
            public void onFailure(JSONObject json) {
                SdkLogger.info("UiTracker:onFailure============:" + json);
            }

            @Override
            public void onStart() {
            }
        });
    }
}
