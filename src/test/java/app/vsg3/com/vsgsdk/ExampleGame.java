/*
 * Runs a game Activity under Robolectric to drive the SDK against the host in mgyu666.host. The
 * Activity initialises the SDK in onCreate and reports the game's end in onDestroy. play starts
 * it, waits for the start answer, sets a token and taps the floating button found by its content
 * description. It then dismisses the latest dialog, calls GameReporter and ToutiaoChannel, and
 * finally destroys the Activity. settle lets answers from worker threads reach the main looper
 * between steps.
 */
package app.vsg3.com.vsgsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.mgyu666.sdk.base.RunConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

/**
 * Example, not a test: a game's Activity calling the SDK, started under Robolectric against the
 * stand-in server given by mgyu666.host. The SDK's log lines are printed as they come.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    public static class GameActivity extends Activity {
        /**
         * Receives GameReporter.reportGameStart's answer; play polls its success field.
         */
        final StandIn.Answer started = new StandIn.Answer();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // SdkPanelManager is initialised with this Activity first; play later calls
            // showFloatLayer on the same instance.
            SdkPanelManager.getInstance().init(this);
            ToutiaoChannel.init(this);
            GameReporter.reportGameStart(started);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            GameReporter.reportGameEnd();
        }
    }

    /** Runs the main looper while the server answers. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 50 ms give background requests about half a second; each idle runs the
        // callbacks HttpRequester posted to the main looper.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void play() throws Exception {
        // Sends Android log output, SdkLogger's lines included, to standard output.
        ShadowLog.stream = System.out;
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // Waits until the start request's answer has reached the Activity.
        StandIn.await(() -> game.get().started.success != null);
        System.out.println("game start content: " + game.get().started.success);

        // Set after the start answer, so later requests and the user-centre url carry this token.
        RunConfig.userToken = "player-1";
        SdkPanelManager.getInstance().showFloatLayer();
        ArrayList<View> button = new ArrayList<>();
        // FloatLayer gives its button the content description "SDK", which is how it is found
        // here.
        game.get().getWindow().getDecorView().findViewsWithText(button, "SDK", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        button.get(0).performClick();
        // Closes whatever dialog the click opened; after settle, the print shows whether the
        // floating button is visible again.
        ShadowDialog.getLatestDialog().dismiss();
        settle();
        System.out.println("float button back: " + button.get(0).isShown());

        // The timestamp is in seconds since the epoch.
        GameReporter.reportLoginCallback(1, System.currentTimeMillis() / 1000, 0);
        ToutiaoChannel.cachePayOrder("{\"goodsName\":\"gems\",\"goodsID\":\"g1\",\"amount\":\"6\"}");
        ToutiaoChannel.flushPendingPay(true);
        ToutiaoChannel.reportRoleEvent(0, "role-1", 1);
        settle();
        // Walks the Activity through pause, stop and destroy, so onDestroy sends the game-end
        // report; the last settle delivers its answer.
        game.pause().stop().destroy();
        settle();
    }
}
