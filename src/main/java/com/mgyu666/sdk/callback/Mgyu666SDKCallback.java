package com.mgyu666.sdk.callback;

import org.json.JSONObject;

/**
 * Answer of a server request. onStart runs before the request is sent; onSuccess or onFailure
 * runs on the main thread with the answer's body as text under "content".
 */
public interface Mgyu666SDKCallback {
    void onSuccess(JSONObject json);

    void onFailure(JSONObject json);

    void onStart();
}
