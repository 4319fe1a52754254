package app.vsg3.com.vsgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the intent's "url". Closing it releases SdkPanelManager.popupShowing, as the menu's close
 * does, and brings the floating button back.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkPanelManager.popupShowing = false;
        SdkPanelManager.getInstance().showFloatLayer();
    }
}
