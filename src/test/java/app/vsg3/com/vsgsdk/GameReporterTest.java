package app.vsg3.com.vsgsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mgyu666.sdk.base.RunConfig;
import com.mgyu666.sdk.callback.Mgyu666SDKCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameReporterTest {
    private static final String TAG = SdkLogger.TAG;
    private JSONObject started;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        System.setProperty("sdkdebug", "1");
        started = null;
    }

    @After
    public void tearDown() {
        System.clearProperty("renewal_plan_status");
        System.clearProperty("renewal_plan_version");
    }

    private JSONObject start() throws Exception {
        GameReporter.reportGameStart(new Mgyu666SDKCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                started = json;
            }

            @Override
            public void onFailure(JSONObject json) {
            }

            @Override
            public void onStart() {
            }
        });
        assertTrue(StandIn.await(() -> started != null));
        return new JSONObject(DataDecoder.decode(started.getString("data")));
    }

    @Test
    public void startThenEndClosesTheGameAndClearsItsId() throws Exception {
        String id = start().getString("id");
        assertEquals(0, started.getInt("result"));
        assertTrue(RunConfig.SDK_DEBUG_MODE);
        assertFalse(RunConfig.SDK_UPDATE_SWITCH);

        GameReporter.reportGameEnd();
        String prefix = "gameEndReport:onSuccess============orgData:";
        assertTrue(StandIn.await(() -> !StandIn.logs(TAG, prefix).isEmpty()));
        assertEquals(id, new JSONObject(StandIn.logs(TAG, prefix).get(0)).getString("id"));

        // The id is cleared, so a second end sends none and the server refuses it.
        GameReporter.reportGameEnd();
        assertTrue(StandIn.await(() -> !StandIn.logs(TAG, "gameEndReport:onFailure============:no open game").isEmpty()));
    }

    @Test
    public void updateSwitchFillsTheUpdateFields() throws Exception {
        System.setProperty("renewal_plan_status", "1");
        System.setProperty("renewal_plan_version", "2.1");
        start();
        assertTrue(RunConfig.SDK_UPDATE_SWITCH);
        assertEquals("2.1", RunConfig.SDK_UPDATE_VERSION);
        assertEquals("", RunConfig.SDK_UPDATE_BODY);
    }

    @Test
    public void loginCallbackGoesToTheStartOrEndUrl() throws Exception {
        String prefix = "reportLoginCalback============orgData:";
        GameReporter.reportLoginCallback(1, 1700000000L, 0);
        assertTrue(StandIn.await(() -> StandIn.logs(TAG, prefix).size() == 1));
        GameReporter.reportLoginCallback(2, 1700000009L, 0);
        assertTrue(StandIn.await(() -> StandIn.logs(TAG, prefix).size() == 2));
        JSONObject first = new JSONObject(StandIn.logs(TAG, prefix).get(0));
        JSONObject second = new JSONObject(StandIn.logs(TAG, prefix).get(1));
        assertEquals("start", first.getString("step"));
        assertEquals(1700000000L, first.getLong("time"));
        assertEquals("end", second.getString("step"));
        assertEquals("2", second.getString("status"));
    }

    @Test
    public void refusedLoginCallbackIsTriedThreeTimes() throws Exception {
        RunConfig.SDK_DEBUG_MODE = true;
        String prefix = "reportLoginCalback============:time is missing";
        GameReporter.reportLoginCallback(1, null, 0);
        assertTrue(StandIn.await(() -> StandIn.logs(TAG, prefix).size() >= 3));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, StandIn.logs(TAG, prefix).size());
    }
}
