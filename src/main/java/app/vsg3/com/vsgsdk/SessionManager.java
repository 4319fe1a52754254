package app.vsg3.com.vsgsdk;

import com.mgyu666.sdk.base.RunConfig;

public class SessionManager {

    /**
     * Logs the user out.
     */
    public static void clear() {
        RunConfig.userToken = "";
    }
}
