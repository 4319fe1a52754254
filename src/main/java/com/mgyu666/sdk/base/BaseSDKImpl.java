/*
 * One shared instance whose hidePopMenu forwards to SdkPanelManager's hideFloatLayer.
 */
package com.mgyu666.sdk.base;

import app.vsg3.com.vsgsdk.SdkPanelManager;

public class BaseSDKImpl {
    private static final BaseSDKImpl instance = new BaseSDKImpl();

    public static BaseSDKImpl getInstance() {
        return instance;
    }

    public void hidePopMenu() {
        SdkPanelManager.getInstance().hideFloatLayer();
    }
}
