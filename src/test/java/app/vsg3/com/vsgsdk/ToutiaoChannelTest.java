/*
 * Checks ToutiaoChannel's start, registration, pay and role reports by reading back the lines
 * logged under ToutiaoSdk.TAG. The OCPC report is checked through the answer the local server
 * gives. Static channel and RunConfig settings carry over between tests, so setUp turns the
 * channel on and the ad plan off. tearDown restores SDK_PRE_NAME and clears the plan_ad_put
 * property that the server reads.
 */
package app.vsg3.com.vsgsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.mgyu666.sdk.base.RunConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToutiaoChannelTest {
    private static final String TAG = ToutiaoSdk.TAG;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        RunConfig.SDK_DEBUG_MODE = true;
        RunConfig.SDK_PLAN_AD_PUT = false;
        ToutiaoChannel.enabled = true;
    }

    @After
    public void tearDown() {
        RunConfig.SDK_PRE_NAME = "vsg";
        System.clearProperty("plan_ad_put");
    }

    private void metaData(boolean withTag) {
        Bundle bundle = new Bundle();
        bundle.putString("VSG_TT_APP_Name", "meta game");
        bundle.putString("VSG_TT_Channel", "meta_channel");
        bundle.putInt("VSG_TT_appId", 1001);
        if (withTag) {
            bundle.putString("VSG_TT_TAG", "meta_tag");
        }
        // Puts the bundle into the package's application info, where init reads its values as
        // manifest meta-data.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = bundle;
    }

    /** The status that the server got with the OCPC report. */
    private static String ocpcStatus() throws Exception {
        // The line logged under chan after onSuccess holds the server's answer as content, and its
        // data is decoded to get the status that was sent.
        JSONObject answer = new JSONObject(new JSONObject(StandIn.logs("chan", "onSuccess").get(0)).getString("content"));
        return new JSONObject(DataDecoder.decode(answer.getString("data"))).getString("status");
    }

    @Test
    public void initTakesMetaDataFirstThenTheAsset() {
        metaData(true);
        ToutiaoChannel.init(app);
        assertTrue(ToutiaoChannel.enabled);
        metaData(false);
        ToutiaoChannel.init(app);
        // Without VSG_TT_TAG in the meta-data, init takes every value from the asset instead: the
        // second start line shows appId 172001 and asset_channel rather than 1001 and
        // meta_channel.
        assertEquals("asset_tag", ToutiaoChannel.ttTag);
        List<String> starts = StandIn.logs(TAG, "start ");
        assertTrue(starts.get(0).startsWith("appId=1001 channel=meta_channel"));
        assertTrue(starts.get(1).startsWith("appId=172001 channel=asset_channel"));

        // With the prefix none the channel is turned off and no third start is logged.
        RunConfig.SDK_PRE_NAME = "none";
        ToutiaoChannel.init(app);
        assertFalse(ToutiaoChannel.enabled);
        assertEquals(2, StandIn.logs(TAG, "start ").size());
    }

    @Test
    public void registerIsSentOncePerPendingRegister() {
        ToutiaoChannel.setUserUniqueId("u7");
        ToutiaoChannel.ttTag = "tag";
        ToutiaoChannel.pendingRegister = true;
        // The second call sends nothing more, so the first call is expected to clear the flag; the
        // id and the tag each reach ToutiaoSdk and ToutiaoEvents once.
        ToutiaoChannel.onRegisterResult(true);
        ToutiaoChannel.onRegisterResult(true);
        assertEquals("[u7]", StandIn.logs(TAG, "setUserUniqueId ").toString());
        assertEquals("[method=tag success=true]", StandIn.logs(TAG, "register ").toString());
    }

    @Test
    public void pendingPayWaitsForTheAdPlanAndPayResultsAreReported() throws Exception {
        ToutiaoChannel.cachePayOrder("{\"goodsName\":\"gems\",\"goodsID\":\"g1\",\"amount\":\"6.5\"}");
        ToutiaoChannel.flushPendingPay(true);
        // The first flush is expected to request the ad plan, which the server answers with
        // plan_ad_put 0 by default. The property is set to 1 before the second flush, after which
        // the OCPC report goes out with status 0.
        assertTrue(StandIn.await(() -> !StandIn.logs(SdkLogger.TAG, "requestAd").isEmpty()));
        System.setProperty("plan_ad_put", "1");
        ToutiaoChannel.flushPendingPay(true);
        assertTrue(StandIn.await(() -> !StandIn.logs("chan", "onSuccess").isEmpty()));
        assertEquals("0", ocpcStatus());
        ToutiaoChannel.cachePayOrder("{\"goodsName\":\"gold\",\"goodsID\":\"g2\",\"amount\":\"3\"}");
        ToutiaoChannel.flushPendingPay(false);
        // The gems order is recorded only once over both flushes. Amounts are cut to whole units:
        // 6.5 gives 6 here and 12.9 gives 12 below. flushPendingPay(false) records the pay as
        // failed.
        assertEquals("[ 支付,gems,g1,1,未知,人民币,true,6,  支付,gold,g2,1,未知,人民币,false,3]",
                StandIn.logs(TAG, "recordPay").toString());

        ShadowLog.clear();
        ToutiaoChannel.reportPayResult(new JSONObject("{\"supplement_id\":\"s9\",\"goodsName\":\"gems\",\"goodsID\":\"g1\",\"amount\":\"12.9\"}"));
        assertEquals("s9", RunConfig.supplement_id);
        assertEquals("[ 支付,gems,g1,1,未知,人民币,true,12]", StandIn.logs(TAG, "recordPay").toString());
        assertTrue(StandIn.await(() -> !StandIn.logs("chan", "onSuccess").isEmpty()));
        // A pay result reports status 1, where the flushed pending pay reported 0.
        assertEquals("1", ocpcStatus());
    }

    @Test
    public void roleEventsOfTypeZeroAndTwoOnly() {
        ToutiaoChannel.reportRoleEvent(0, "r1", 1);
        ToutiaoChannel.reportRoleEvent(1, "r1", 5);
        ToutiaoChannel.reportRoleEvent(2, "r1", 9);
        // Type 1 logs nothing. Type 0 creates the role and type 2 updates its level, and each is
        // followed by its event with gamerole_id and level.
        assertEquals(Arrays.asList("createRole r1", "onEvent create_gamerole {\"gamerole_id\":\"r1\",\"level\":1}",
                "updateLevel 9", "onEvent update_level {\"gamerole_id\":\"r1\",\"level\":9}"), StandIn.logs(TAG, ""));
    }
}
