package com.mgyu666.sdk.base;

import app.vsg3.com.vsgsdk.WebViewActivity;

/**
 * The SDK's run-time settings, most of them set from the server's game start answer.
 */
public class RunConfig {
    /** Prefix of the SDK's meta-data keys and files. */
    public static String SDK_PRE_NAME = "vsg";
    public static String userToken = "";
    public static String supplement_id = "";

    /** The Activity that SdkPanelManager.openWebView starts with the page's "url". */
    public static Class<?> CLASS_ACTIVITY_WEB_VIEW = WebViewActivity.class;

    public static boolean SDK_DEBUG_MODE = false;
    public static boolean SDK_CAPTCHA_SWITCH = false;
    public static boolean SDK_PLAN_AD_PUT = false;

    public static boolean SDK_UPDATE_SWITCH = false;
    public static String SDK_UPDATE_URL = "";
    public static String SDK_UPDATE_VERSION = "";
    public static String SDK_UPDATE_MODEL = "";
    public static String SDK_UPDATE_HASH = "";
    public static String SDK_UPDATE_BODY = "";
    public static String SDK_UPDATE_ID = "";
}
