/*
 * Sends the game start, game end and login timing reports to the SDK server through HttpRequester
 * and reads the server's replies. Each reply carries a "content" JSON string whose "result" of 0
 * means success. On success its "data" field is decoded with DataDecoder. The start reply fills
 * the static gameId and the RunConfig switches. gameId is then sent with the end report and
 * cleared once the end reply succeeds, so reportGameStart is expected to finish before
 * reportGameEnd. Login reports retry themselves on failure, up to a fixed number of attempts.
 */
package app.vsg3.com.vsgsdk;

import com.mgyu666.sdk.base.Constant;
import com.mgyu666.sdk.base.RunConfig;
import com.mgyu666.sdk.callback.Mgyu666SDKCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GameReporter {
    /**
     * Id of the current game session. It is set from the start reply's "id" and passed to the end
     * report. It stays null until a start reply succeeds and again after an end reply succeeds.
     */
    private static String gameId;

    /**
     * The caller's callback gets the parsed content object only when the result is 0 and the data
     * decodes to non-null. Failures and parse errors are only logged, and the callback is not told
     * about them.
     */
    public static void reportGameStart(final Mgyu666SDKCallback callback) {
        HttpRequester.post(Constant.VSG_GAME_START,
                RequestParamsBuilder.build(),
                new Mgyu666SDKCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        try {
                            // The reply wraps its payload as a JSON string under "content", so it
                            // is parsed a second time here.
                            JSONObject content = new JSONObject(json.getString("content"));
                            int status = content.getInt("result");
                            // getString throws JSONException when "msg" is absent, so a reply
                            // without it ends in the catch below and the callback does not run.
                            content.getString("msg");
                            if (status == 0) {
                                String data = content.getString("data");
                                String orgData = DataDecoder.decode(data);
                                SdkLogger.info("gameStartReport============orgData:" + orgData);
                                // When decoding yields null, nothing is written to gameId or
                                // RunConfig and the callback is not called.
                                if (orgData == null) {
                                    return;
                                }
                                JSONObject object = new JSONObject(orgData);
                                // String.valueOf accepts an id sent as either a number or a
                                // string.
                                gameId = String.valueOf(object.get("id"));
                                // Each switch is true only for the exact string "1"; any other
                                // value turns it off. A missing key throws and stops parsing at
                                // that point.
                                RunConfig.SDK_DEBUG_MODE = object.getString("sdkdebug").equals("1");
                                RunConfig.SDK_UPDATE_SWITCH = object.getString("renewal_plan_status").equals("1");
                                RunConfig.SDK_CAPTCHA_SWITCH = object.getString("is_scode").equals("1");
                                // The update fields are read only when the update switch is on.
                                // When it is off they keep whatever values they held before.
                                if (RunConfig.SDK_UPDATE_SWITCH) {
                                    RunConfig.SDK_UPDATE_URL = object.getString("renewal_plan_url");
                                    RunConfig.SDK_UPDATE_VERSION = object.getString("renewal_plan_version");
                                    RunConfig.SDK_UPDATE_MODEL = object.getString("renewal_plan_model");
                                    RunConfig.SDK_UPDATE_HASH = object.getString("renewal_plan_hash");
                                    RunConfig.SDK_UPDATE_BODY = object.getString("renewal_plan_body");
                                    RunConfig.SDK_UPDATE_ID = object.getString("renewal_plan_id");

                                    // UpdateManager gets the version and hash right after they are
                                    // stored in RunConfig, so both places agree.
                                    UpdateManager.getInstance().setVersion(RunConfig.SDK_UPDATE_VERSION);
                                    UpdateManager.getInstance().setHash(RunConfig.SDK_UPDATE_HASH);
                                }

                                callback.onSuccess(content);
                            }

                        } catch (JSONException e) {
                            SdkLogger.error("gameStartReport=====上报时间请求解析错误:" + e.toString());
                        } catch (Exception e) {
                            SdkLogger.error("gameStartReport=====上报时间请求解析错误2:" + e.toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject json) {
                        // Only logs the server's message and status. There is no retry and the
                        // caller is not notified.
                        try {
                            JSONObject contentJson = new JSONObject(json.getString("content"));
                            int status = contentJson.getInt("result");
                            String msg = contentJson.getString("msg");
                            SdkLogger.info("gameStartReport============:" + msg + "status:" + status);
                        } catch (JSONException e) {
                            SdkLogger.error("gameStartReport========上报时间请求解析错误:" + e.toString());
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                });
    }

    /**
     * Builds the request from the gameId that reportGameStart stored, which is null if no start
     * reply has succeeded yet.
     */
    public static void reportGameEnd() {
        HttpRequester.post(Constant.VSG_GAME_END,
                RequestParamsBuilder.build(gameId),
                new Mgyu666SDKCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        try {
                            JSONObject contentJson = new JSONObject(json.getString("content"));
                            int status = contentJson.getInt("result");
                            contentJson.getString("msg");
                            if (status == 0) {
                                String data = contentJson.getString("data");
                                String orgData = DataDecoder.decode(data);
                                SdkLogger.info("gameEndReport:onSuccess============orgData:" + orgData);

                                // gameId is cleared only on result 0, so after a failed end report
                                // the same id is still there for a later call.
                                gameId = null;
                            }
                        } catch (JSONException e) {
                            SdkLogger.error("gameEndReport=====上报时间请求解析错误:" + e.toString());
                        } catch (Exception e) {
                            SdkLogger.error("gameEndReport=====上报时间请求解析错误2:" + e.toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject json) {
                        try {
                            JSONObject contentJson = new JSONObject(json.getString("content"));
                            int status = contentJson.getInt("result");
                            String msg = contentJson.getString("msg");
                            SdkLogger.info("gameEndReport:onFailure============:" + msg + "status:" + status);
                        } catch (JSONException e) {
                            SdkLogger.error("gameEndReport==========上报时间请求解析错误:" + e.toString());
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                });
    }

    /**
     * num is the attempt index, and only values 0 to 2 are sent. A call with num 0 that keeps
     * failing posts with 0, 1 and 2, then the call with 3 returns at once, so there are at most
     * three requests.
     */
    public static void reportLoginCallback(final int status, final Long time, final int num) {
        if (num < 0 || num > 2) {
            return;
        }
        String url = Constant.VSG_GAME_LOGIN_CALLBACK_START;
        // Status 2 selects the end URL; every other status uses the start URL.
        if (status == 2) {
            url = Constant.VSG_GAME_LOGIN_CALLBACK_END;
        }
        HttpRequester.post(url,
                RequestParamsBuilder.build(status, time),
                new Mgyu666SDKCallback() {

                    @Override
                    public void onSuccess(JSONObject json) {
                        SdkLogger.info("reportLoginCalback============json:" + json);
                        try {
                            JSONObject contentJson = new JSONObject(json.getString("content"));
                            int status = contentJson.getInt("result");
                            contentJson.getString("msg");
                            if (status == 0) {
                                String data = contentJson.getString("data");
                                String orgData = DataDecoder.decode(data);
                                SdkLogger.info("reportLoginCalback============orgData:" + orgData);
                            }
                        } catch (JSONException e) {
                            SdkLogger.error("reportLoginCalback onSuccess()=====上报时间登录成功解析错误:" + e.toString());
                        } catch (Exception e) {
                            SdkLogger.error("reportLoginCalback onSuccess()=====上报时间登录成功解析错误2:" + e.toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject json) {
                        try {
                            JSONObject contentJson = new JSONObject(json.getString("content"));
                            int status = contentJson.getInt("result");
                            String msg = contentJson.getString("msg");
                            SdkLogger.info("reportLoginCalback============:" + msg + "status:" + status);
                        } catch (JSONException e) {
                            SdkLogger.error("reportLoginCalback onFailure()========上报时间登录成功解析错误:" + e.toString());
                        }

                        //重试
                        GameReporter.reportLoginCallback(status, time, num + 1);
                    }

                    @Override
                    public void onStart() {

                    }

                });
    }
}
