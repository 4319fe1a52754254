/*
 * Empties the token that every request Bundle from RequestParamsBuilder sends.
 */
package app.vsg3.com.vsgsdk;

import com.mgyu666.sdk.base.RunConfig;

public class SessionManager {

    public static void clear() {
        RunConfig.userToken = "";
    }
}
