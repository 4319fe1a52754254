/*
 * Checks GameReporter's game start, game end and login-callback reports against the local HTTP
 * server that StandIn starts. Results are read from the callback, from RunConfig fields and from
 * lines logged under SdkLogger.TAG. The server builds its answers from system properties, so each
 * test sets those before it reports. StandIn.await then idles the main looper until the
 * asynchronous result appears.
 */
package app.vsg3.com.vsgsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mgyu666.sdk.base.RunConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameReporterTest {
    private static final String TAG = SdkLogger.TAG;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // The server copies sdkdebug into each start answer, and the first test expects that 1 to
        // turn on RunConfig.SDK_DEBUG_MODE.
        System.setProperty("sdkdebug", "1");
    }

    /** Reports a start and gives the data the server answered. */
    private static JSONObject start() throws Exception {
        StandIn.Answer answer = new StandIn.Answer();
        GameReporter.reportGameStart(answer);
        assertTrue(StandIn.await(() -> answer.success != null));
        assertEquals(0, answer.success.getInt("result"));
        // The server sends data as Base64 of a JSON object, so it is decoded before it is parsed;
        // its id names the game that is now open.
        return new JSONObject(DataDecoder.decode(answer.success.getString("data")));
    }

    @Test
    public void startThenEndClosesTheGameAndClearsItsId() throws Exception {
        // With status 1 the server adds every renewal_plan_ field and uses an empty string for any
        // that is not set, which is why SDK_UPDATE_BODY comes back empty.
        System.setProperty("renewal_plan_status", "1");
        System.setProperty("renewal_plan_version", "2.1");
        String id = start().getString("id");
        assertTrue(RunConfig.SDK_DEBUG_MODE && RunConfig.SDK_UPDATE_SWITCH);
        assertEquals("2.1", RunConfig.SDK_UPDATE_VERSION);
        assertEquals("", RunConfig.SDK_UPDATE_BODY);
        GameReporter.reportGameEnd();
        String ended = "gameEndReport:onSuccess============orgData:";
        assertTrue(StandIn.await(() -> !StandIn.logs(TAG, ended).isEmpty()));
        // The end answer echoes the game_id it closed, so a match shows that the end report sent
        // the id that start returned.
        assertEquals(id, new JSONObject(StandIn.logs(TAG, ended).get(0)).getString("id"));

        // The id is cleared, so a second end sends none and the server refuses it.
        GameReporter.reportGameEnd();
        assertTrue(StandIn.await(() -> !StandIn.logs(TAG, "gameEndReport:onFailure============:no open game").isEmpty()));
    }

    @Test
    public void loginCallbackGoesToTheStartOrEndUrl() throws Exception {
        String answered = "reportLoginCalback============orgData:";
        GameReporter.reportLoginCallback(1, 1700000000L, 0);
        assertTrue(StandIn.await(() -> StandIn.logs(TAG, answered).size() == 1));
        GameReporter.reportLoginCallback(2, 1700000009L, 0);
        assertTrue(StandIn.await(() -> StandIn.logs(TAG, answered).size() == 2));
        // The server derives step from the path, so status 1 went to the login start path and
        // status 2 to the end path.
        assertEquals("[{\"step\":\"start\",\"status\":\"1\",\"time\":\"1700000000\"}, "
                + "{\"step\":\"end\",\"status\":\"2\",\"time\":\"1700000009\"}]", StandIn.logs(TAG, answered).toString());
    }

    @Test
    public void refusedLoginCallbackIsTriedThreeTimes() throws Exception {
        RunConfig.SDK_DEBUG_MODE = true;
        String refused = "reportLoginCalback============:time is missing";
        GameReporter.reportLoginCallback(1, null, 0);
        assertTrue(StandIn.await(() -> StandIn.logs(TAG, refused).size() >= 3));
        // The wait above passes once three refusals are logged, so this pause and a last idle give
        // a fourth attempt time to appear before the exact count is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, StandIn.logs(TAG, refused).size());
    }
}
