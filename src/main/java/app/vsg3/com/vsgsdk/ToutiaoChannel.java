/*
 * Sets up the Toutiao analytics channel and forwards registration, payment and role events to it.
 * init reads the app name, channel, app id and tag from manifest meta-data and falls back to an
 * asset JSON file; the static enabled flag is true only when all four are found. A pay order is
 * cached by cachePayOrder and sent later by flushPendingPay, either directly or after an ad
 * request succeeds. Payments with an ad are also posted to OcpcReporter.
 */
package app.vsg3.com.vsgsdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mgyu666.sdk.base.RunConfig;
import com.mgyu666.sdk.callback.Mgyu666SDKCallback;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ToutiaoChannel {

    /**
     * Set by init. When false, most reporting methods return without sending anything.
     */
    public static boolean enabled = false;
    /**
     * The tag string sent with the register event.
     */
    public static String ttTag="";
    /**
     * Fields of the last cached order, stored as strings. It is null when nothing is waiting to be
     * sent.
     */
    private static Bundle pendingPayBundle;
    private static String pendingPayJson = "";
    /**
     * Set outside this code. onRegisterResult sends a register event only while this is true, then
     * clears it, so each setting produces one event.
     */
    public static boolean pendingRegister=false;

    public static void init(Context context){
        // Meta-data and JSON keys use the upper-cased SDK prefix. For a prefix of "abc" the app id
        // key is "ABC_TT_appId".
        String prefix=RunConfig.SDK_PRE_NAME.toUpperCase();
        String ttAppName = MetaDataReader.getString(context, prefix+"_TT_APP_Name");
        String ttChannel = MetaDataReader.getString(context, prefix+"_TT_Channel");
        String ttAppIDStr = MetaDataReader.getString(context, prefix+"_TT_appId");
        // The app id is read both as an int, where -1 is treated as missing, and as a string. The
        // string form is what starts the SDK.
        int ttAppID=MetaDataReader.getInt(context,prefix+"_TT_appId");
        Log.e("xxxxxx", "ttAppName"+ttAppName);
        Log.e("xxxxxx", "ttChannel"+ttChannel);
        Log.e("xxxxxx", "ttAppID"+ttAppIDStr);
        ttTag= MetaDataReader.getString(context, prefix+"_TT_TAG");

        // The asset JSON is consulted only if any meta-data value is missing. When its keys parse,
        // it supplies the name, channel, id in both forms and tag.
        if (TextUtils.isEmpty(ttAppName)
                || TextUtils.isEmpty(ttChannel)
                || ttAppID==-1
                || TextUtils.isEmpty(ttTag)) {
            // The asset file name uses SDK_PRE_NAME as it stands, not the upper-cased prefix. If
            // the file is empty or missing, the channel is disabled.
            String params_json = AssetReader.readAsset(context, RunConfig.SDK_PRE_NAME
                    + "_toutiao_params.json");
            if (!TextUtils.isEmpty(params_json)) {
                try {
                    JSONObject json = new JSONObject(params_json);
                    // Keys are read in order. If one is missing, the values read before it are
                    // kept and the rest keep their meta-data values, and the check below then
                    // decides.
                    ttAppName = json.getString(prefix+"_TT_APP_Name");
                    ttChannel = json.getString(prefix+"_TT_Channel");
                    ttAppID = json.getInt(prefix+"_TT_appId");
                    ttAppIDStr = json.getString(prefix+"_TT_appId");
                    ttTag= json.getString(prefix+"_TT_TAG");

                    SdkLogger.info("ToutiaoChannel", "----------------------------成功读取META-INF TT数据");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else{
                SdkLogger.info("ToutiaoChannel", "----------------------------没有META-INF TT数据");
                enabled = false;
                return;
            }

            // All four values must still be present after the fallback, or the channel stays
            // disabled.
            if (TextUtils.isEmpty(ttAppName)
                    || TextUtils.isEmpty(ttChannel)
                    || ttAppID==-1
                    || TextUtils.isEmpty(ttTag)) {
                enabled = false;
                return;
            }
        }

        SdkLogger.info("ToutiaoChannel", "----------------------------启动TT统计");
        enabled = true;
        // Channel type 0 and logging on are set before start, and debug mode is turned off.
        ToutiaoConfig config = new ToutiaoConfig(ttAppIDStr, ttChannel);
        config.setChannelType(0);
        config.setEnableLog(true);
        ToutiaoSdk.setDebugMode(false);
        ToutiaoSdk.start(context, config);
        Log.e("xxxxxx", "toutiao IS_START Success");
    }

    public static void setUserUniqueId(String uid) {
        if (enabled) Log.e("xxxxxx","setUserUniqueID"+uid);

        // The uid is passed to ToutiaoSdk whether or not the channel is enabled; only the log line
        // depends on enabled.
        ToutiaoSdk.setUserUniqueId(uid);
    }

    public static void onResume(Context context){
    }

    public static void onPause(Context context){
    }


    public static void onRegisterResult(boolean isSuccess){
        if (!enabled) {
            return;
        }
        Log.e("xxxxxx","isSuccess"+isSuccess);
        if(pendingRegister){
            SdkLogger.info("ToutiaoChannel", "----------------------------register");
            pendingRegister=false;
            ToutiaoEvents.register(ttTag, isSuccess);
        }
    }

    /**
     * Each top-level key with a non-empty name is copied as a string; a value that cannot be read
     * as a string is skipped. A new order replaces any earlier pending one, while malformed JSON
     * leaves the earlier one in place.
     */
    public static void cachePayOrder(String goodsJson) {
        if (!enabled) {
            return;
        }
        try {
            JSONObject json = new JSONObject(goodsJson);
            Bundle params = new Bundle();
            Iterator<String> it = json.keys();
            while(it.hasNext()){
                String key = it.next();
                if(key == null || "".equals(key)){
                    continue;
                }
                try {
                    params.putString(key, json.getString(key));
                } catch (JSONException e) {
                }
            }

            pendingPayBundle = params;
            pendingPayJson = goodsJson;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless an order is pending. When SDK_PLAN_AD_PUT is off, the order stays cached
     * for a later call.
     */
    public static void flushPendingPay(boolean hasAd) {
        if (!enabled || pendingPayBundle == null) {
            return;
        }

        // With an ad, the pay event is sent only after AdManager reports success. In that case it
        // is flagged true and is also posted to OCPC with status 0.
        if (hasAd) {
            AdManager.requestAd(new Mgyu666SDKCallback() {

                @Override
                public void onSuccess(JSONObject json) {
                    // pendingPayBundle is checked again because it may have been sent or cleared
                    // between the ad request and this reply.
                    if(RunConfig.SDK_PLAN_AD_PUT && pendingPayBundle != null){
                        String name = pendingPayBundle.getString("goodsName");
                        String id = pendingPayBundle.getString("goodsID");
                        // amount must be a numeric string. It is cut down to an int, so "12.9" is
                        // sent as 12.
                        double amount = Double.valueOf(pendingPayBundle.getString("amount"));
                        pendingPayBundle = null;
                        ToutiaoEvents.recordPay("支付",name, id, 1, "未知", "人民币",true, (int)amount);
                        OcpcReporter.reportStart(null, "charge", pendingPayJson, 0);
                        pendingPayJson = "";
                    }
                }

                @Override
                public void onFailure(JSONObject json) {
                }

                @Override
                public void onStart() {

                }
            });


        } else {
            // Without an ad, the pay event is flagged false and no OCPC report is made.
            if(RunConfig.SDK_PLAN_AD_PUT){
                String name = pendingPayBundle.getString("goodsName");
                String id = pendingPayBundle.getString("goodsID");
                double amount = Double.valueOf(pendingPayBundle.getString("amount"));
                pendingPayBundle = null;
                ToutiaoEvents.recordPay("支付",name, id, 1, "未知", "人民币",false, (int)amount);
                pendingPayJson = "";
            }
        }
    }
    /**
     * This method does not check enabled. It always sends a pay event and an OCPC report with
     * status 1.
     */
    public static void reportPayResult(JSONObject json) {
        String name = null, id = null;
        double amount = 0;
        try {
            // Fields are read in this order. If one is missing, the later ones stay null or 0, and
            // the events below are still sent with those values.
            RunConfig.supplement_id = json.getString("supplement_id");
            name = json.getString("goodsName");
            id = json.getString("goodsID");
            amount = Double.valueOf(json.getString("amount"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The amount is cut down to an int, so a parsed 30.5 is sent as 30.
        ToutiaoEvents.recordPay("支付",name, id, 1, "未知", "人民币",true, (int)amount);
        OcpcReporter.reportStart(null, "charge", json.toString(), 1);

    }


    /**
     * Type 0 reports a created role and type 2 a level change; any other type, including 1, is
     * ignored.
     */
    public static void reportRoleEvent(int type,String id,int level) {

        if (!enabled) {
            return;
        }
        if(type==0){
            reportCreateRole(id,level);
        }else if(type==2){
            reportLevelUpdate(id,level);
        }
    }

    /**
     * Sends the create-role event, then a custom create_gamerole event with the role id and level.
     * A JSON build error drops only the custom event.
     */
    private static void reportCreateRole(String id,int level) {

        ToutiaoEvents.createRole(id);
        try {
            JSONObject properties = new JSONObject();
            properties.put("gamerole_id", id);
            properties.put("level", level);
            ToutiaoSdk.onEvent("create_gamerole", properties);
        } catch (JSONException e) {
        }
    }
    /**
     * Sends the level event, then a custom update_level event with the role id and new level.
     */
    private static void reportLevelUpdate(String roleID, int level) {
        ToutiaoEvents.updateLevel(level);
        try {
            JSONObject properties = new JSONObject();
            properties.put("gamerole_id", roleID);
            properties.put("level", level);
            ToutiaoSdk.onEvent("update_level", properties);
        } catch (JSONException e) {
        }
    }
}
