package app.vsg3.com.vsgsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mgyu666.sdk.callback.Mgyu666SDKCallback;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/** Starts the stand-in server once in this JVM and points the SDK at it. */
final class StandIn {
    private static HttpServer server;

    static synchronized void start() throws IOException {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("mgyu666.host", "http://127.0.0.1:" + server.getAddress().getPort());
        }
    }

    /** Runs the main looper until done holds, five seconds at most. */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /** A callback that keeps the success it gets. */
    static class Answer implements Mgyu666SDKCallback {
        volatile JSONObject success;

        public void onSuccess(JSONObject json) {
            success = json;
        }

        public void onFailure(JSONObject json) {
        }

        public void onStart() {
        }
    }

    /** The lines logged under tag that start with prefix, less the prefix. */
    static List<String> logs(String tag, String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg.substring(prefix.length()));
            }
        }
        return found;
    }
}
