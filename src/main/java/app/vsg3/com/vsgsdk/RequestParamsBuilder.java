/*
 * Builds the form Bundles that HttpRequester posts, and Bundles holding a page's "url". Every
 * request overload starts from build(), so each one carries "token" read from RunConfig.userToken
 * at call time. The page helpers put a Constant address under "url"; the user-centre address gets
 * the token appended as a query.
 */
package app.vsg3.com.vsgsdk;

import android.net.Uri;
import android.os.Bundle;

import com.mgyu666.sdk.base.Constant;

import com.mgyu666.sdk.base.RunConfig;

/**
 * The parameters of each server request, each with the user token, and the pages' urls.
 */
public class RequestParamsBuilder {

    public static Bundle build() {
        Bundle params = new Bundle();
        params.putString("token", RunConfig.userToken);
        return params;
    }

    public static Bundle build(String gameId) {
        Bundle params = build();
        params.putString("game_id", gameId);
        return params;
    }

    /**
     * time is boxed so it can be left out: build(1, null) sends only token and status.
     */
    public static Bundle build(int status, Long time) {
        Bundle params = build();
        params.putInt("status", status);
        if (time != null) {
            params.putLong("time", time);
        }
        return params;
    }

    public static Bundle build(String eventName, String extra, int status) {
        Bundle params = build();
        params.putString("event_name", eventName);
        // A null extra is stored, but HttpRequester.encode skips null values, so no extra field is
        // sent.
        params.putString("extra", extra);
        params.putInt("status", status);
        return params;
    }

    public static Bundle centerParams() {
        // Uri.encode keeps the token from breaking the query: "a b" becomes "a%20b".
        return page(Constant.VSG_USER_CENTER + "?token=" + Uri.encode(RunConfig.userToken));
    }

    public static Bundle serviceParams() {
        return page(Constant.VSG_CUSTOMER_SERVICE);
    }

    public static Bundle buttonParams() {
        return page(Constant.VSG_FLOAT_MENU);
    }

    private static Bundle page(String url) {
        Bundle params = new Bundle();
        params.putString("url", url);
        return params;
    }
}
