/*
 * Builds every server address from one host, read from a system property when the class loads and
 * falling back to a local address when the property is not set.
 */
package com.mgyu666.sdk.base;

/**
 * Server URLs, all on the host given by the system property "mgyu666.host".
 */
public class Constant {
    /**
     * Read only once, at class initialisation, so setting mgyu666.host later leaves these
     * addresses unchanged. With host H, VSG_AD_PLAN is H + "/vsg/ad/plan".
     */
    public static final String HOST = System.getProperty("mgyu666.host", "http://localhost:18080");

    public static final String VSG_GAME_START = HOST + "/vsg/game/start";
    public static final String VSG_GAME_END = HOST + "/vsg/game/end";
    public static final String VSG_GAME_LOGIN_CALLBACK_START = HOST + "/vsg/game/login/start";
    public static final String VSG_GAME_LOGIN_CALLBACK_END = HOST + "/vsg/game/login/end";
    public static final String VSG_OCPC = HOST + "/vsg/ocpc";
    public static final String VSG_AD_PLAN = HOST + "/vsg/ad/plan";
    public static final String VSG_UI_EVENT = HOST + "/vsg/ui/event";
    public static final String VSG_USER_CENTER = HOST + "/page/center";
    public static final String VSG_CUSTOMER_SERVICE = HOST + "/page/service";
    public static final String VSG_FLOAT_MENU = HOST + "/page/menu";
    public static final String MGYU666_USER_REG_AGREEMENT = HOST + "/page/agreement";
}
