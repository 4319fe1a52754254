package app.vsg3.com.vsgsdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A page laid over the game's window. While it is not removable, close keeps it; removeNow
 * always takes it away.
 */
public class WebPopView {
    private final Activity activity;
    private WebView webView;
    private String url;
    private boolean removable = true;

    public WebPopView(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows url, or the current page again when url is null.
     */
    public void show(String url) {
        if (url == null && this.url == null) {
            return;
        }
        if (webView == null) {
            webView = new WebView(activity);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(webView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        if (url != null) {
            this.url = url;
            webView.loadUrl(url);
        }
        webView.setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {
        return webView != null && webView.getVisibility() == View.VISIBLE;
    }

    public void close() {
        if (removable && webView != null) {
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the page away whether or not it is removable; the next one is removable again.
     */
    public void removeNow() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        url = null;
        removable = true;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }
}
