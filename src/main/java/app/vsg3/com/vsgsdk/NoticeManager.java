/*
 * Shows notices as dialogs titled by Category: plain text through SdkDialog, a web page inside an
 * AlertDialog, or a JSON list whose titles open the matching text. Each dialog goes through open,
 * which records it as last. refresh therefore shows again whichever was opened most recently,
 * including a notice picked from a list.
 */
package app.vsg3.com.vsgsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the game's notices: a text, a page or a list to pick from. refresh shows the last again.
 */
public class NoticeManager {
    public enum Category {
        LOGIN_SUCCESS("Welcome"), SERVER_CLOSE("Server closed"), EXIT_APP("Exit"), DEFAULT("Notice");

        final String title;

        Category(String title) {
            this.title = title;
        }
    }

    private final Activity activity;
    /**
     * Null until the first notice is opened, so refresh does nothing before then.
     */
    private Dialog last;

    public NoticeManager(Activity activity) {
        this.activity = activity;
    }

    public void show(Category category, String content) {
        open(new SdkDialog(activity, category.title, content));
    }

    public void showUrl(Category category, String url) {
        // The page starts loading before the dialog is built; the Close button has no listener and
        // only dismisses.
        WebView page = new WebView(activity);
        page.loadUrl(url);
        open(new AlertDialog.Builder(activity).setTitle(category.title).setView(page)
                .setNegativeButton("Close", null).create());
    }

    /**
     * content is a JSON array of notices, each with a "title" and a "content".
     */
    public void showList(String content) {
        final JSONArray notices;
        final String[] titles;
        try {
            notices = new JSONArray(content);
            titles = new String[notices.length()];
            // All titles are read first, so one bad entry stops the whole list before any dialog
            // appears.
            for (int i = 0; i < titles.length; i++) {
                titles[i] = notices.getJSONObject(i).getString("title");
            }
        } catch (JSONException | NullPointerException e) {
            // Content that is not a JSON array, or an entry without a title, is logged and nothing
            // is shown; last stays unchanged.
            SdkLogger.error("NoticeManager=====公告解析错误:" + e);
            return;
        }
        open(new AlertDialog.Builder(activity).setTitle(Category.DEFAULT.title)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes titles and notices alike, since both were filled in the
                        // same order; a missing content shows as an empty message, and the picked
                        // notice replaces the list as last.
                        open(new SdkDialog(activity, titles[which], notices.optJSONObject(which).optString("content")));
                    }
                }).create());
    }

    public void refresh() {
        if (last != null) {
            // Shows the same Dialog instance again, with the content it had.
            last.show();
        }
    }

    private void open(Dialog dialog) {
        last = dialog;
        dialog.show();
    }
}
