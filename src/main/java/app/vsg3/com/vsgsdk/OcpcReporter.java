/*
 * Posts a named conversion event with a JSON extra payload and a status code to the OCPC endpoint.
 * A success reply is only written to the log, and a failure reply or start notice does nothing.
 */
package app.vsg3.com.vsgsdk;

import android.util.Log;

import com.mgyu666.sdk.base.Constant;
import com.mgyu666.sdk.callback.Mgyu666SDKCallback;

import org.json.JSONObject;

public class OcpcReporter {
    /**
     * The event name, extra string and status are all packed into the request by
     * RequestParamsBuilder.
     */
    public static void reportStart(final Mgyu666SDKCallback callback, String eventName, String eventExtra, int status) {
        Log.e("chan","reportStart");

        HttpRequester.post(Constant.VSG_OCPC,
                RequestParamsBuilder.build(eventName, eventExtra, status),
                new Mgyu666SDKCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        Log.e("chan", "onSuccess" + json);

                    }

                    @Override
                    public void onFailure(JSONObject json) {

                    }

                    @Override
                    public void onStart() {

                    }
                });
    }
}
