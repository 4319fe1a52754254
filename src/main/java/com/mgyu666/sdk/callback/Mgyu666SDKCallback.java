package com.mgyu666.sdk.callback;

import org.json.JSONObject;

/**
 * Answer of a server request: onSuccess or onFailure get the body as text under "content".
 */
public interface Mgyu666SDKCallback {
    void onSuccess(JSONObject json);

    void onFailure(JSONObject json);

    void onStart();
}
