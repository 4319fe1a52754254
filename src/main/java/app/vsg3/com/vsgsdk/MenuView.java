/*
 * A full-window Dialog with a Close button above a WebView. openUrl loads the page and shows the
 * dialog. Close dismisses it, and setOnCloseListener turns any dismissal into onClose, including
 * those not made by the button.
 */
package app.vsg3.com.vsgsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The floating button's menu: a page of the SDK's server under a close button.
 */
public class MenuView extends Dialog {
    public interface OnCloseListener {
        void onClose();
    }

    private final WebView webView;

    public MenuView(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(close);
        webView = new WebView(activity);
        layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        // Stretches the dialog window to the screen; without it the window keeps the dialog's
        // default size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * A Dialog keeps a single dismiss listener, so calling this again replaces the earlier one.
     */
    public void setOnCloseListener(final OnCloseListener listener) {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onClose();
            }
        });
    }

    public void openUrl(String url) {
        webView.loadUrl(url);
        // The page is loaded before show; on a dialog already showing, only the page changes.
        show();
    }
}
