/*
 * Drives the SdkPanelManager singleton on a Robolectric activity: the float button and its menu
 * dialog, typed popups, the pop view and web pop, the web page activity and notices. Each test
 * checks the screen in one of two ways: by finding views on the activity's window by text, or by
 * reading the URL last loaded by the WebView inside the latest dialog. setUp gives every test the
 * logged-in token t1 and a fresh activity, and StandIn points the SDK's requests at the local
 * server.
 */
package app.vsg3.com.vsgsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mgyu666.sdk.base.Constant;
import com.mgyu666.sdk.base.RunConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import app.vsg3.com.vsgsdk.SdkPanelManager.NoticeType;
import app.vsg3.com.vsgsdk.SdkPanelManager.PopupType;

@RunWith(RobolectricTestRunner.class)
public class SdkPanelManagerTest {
    /**
     * getInstance gives the same object in every test, so setUp must clear popupShowing and call
     * init again with the new activity.
     */
    private final SdkPanelManager panel = SdkPanelManager.getInstance();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        RunConfig.SDK_DEBUG_MODE = true;
        RunConfig.userToken = "t1";
        SdkPanelManager.popupShowing = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        panel.init(activity);
    }

    /** The shown view on the game's window with that text or description, or null. */
    private View shown(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by case-insensitive containment, so a search for 3 also finds
        // any longer text that holds a 3.
        activity.getWindow().getDecorView().findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    private static WebView webView(View root) {
        // Searches depth first in child order and returns the first WebView found; a root that is
        // not a ViewGroup ends the loop at once and gives null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View child = ((ViewGroup) root).getChildAt(i);
            WebView found = child instanceof WebView ? (WebView) child : webView(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page in the latest dialog. */
    private static String dialogUrl() {
        return shadowOf(webView(getLatestDialog().getWindow().getDecorView())).getLastLoadedUrl();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void floatButtonOpensTheMenuAndComesBackWhenItCloses() throws Exception {
        // With an empty token the float button must not appear; it shows only after a token is
        // set.
        RunConfig.userToken = "";
        panel.showFloatLayer();
        assertNull(shown("SDK"));
        RunConfig.userToken = "t1";
        panel.showFloatLayer();
        View button = shown("SDK");
        button.performClick();
        assertEquals(Constant.VSG_FLOAT_MENU, dialogUrl());
        assertTrue(StandIn.await(() -> StandIn.logs(SdkLogger.TAG, "UiTracker====").size() == 1));

        // While the menu shows, the button, a second menu, the pop view and the web view wait.
        panel.showFloatLayer();
        panel.openUrlInMenu(RequestParamsBuilder.serviceParams());
        panel.updatePopView(3);
        panel.showPopup(PopupType.POP_VIEW);
        panel.openWebView(RequestParamsBuilder.serviceParams());
        assertEquals(Constant.VSG_FLOAT_MENU, dialogUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shown("SDK"));
        assertNull(shown("3"));

        getLatestDialog().dismiss();
        idle();
        // Once the menu dialog is dismissed and the main looper runs, the button comes back as the
        // same view.
        assertSame(button, shown("SDK"));
        ((ViewGroup) ((ViewGroup) button.getParent()).getChildAt(1)).getChildAt(0).performClick();
        assertEquals(Constant.VSG_USER_CENTER + "?token=t1", dialogUrl());
        getLatestDialog().dismiss();
        panel.showMenuView();
        idle();
        assertTrue(getLatestDialog().isShowing());

        // After clearSession, hiding and showing the layer no longer brings the button back, as
        // with the empty token above.
        panel.clearSession();
        panel.hideFloatLayer();
        panel.showFloatLayer();
        assertNull(shown("SDK"));
    }

    @Test
    public void popupsShowTheirDialogsUntilTheActivityFinishes() {
        RunConfig.SDK_UPDATE_VERSION = "2.1";
        // types and kinds are parallel arrays: each popup type is expected to open a dialog of the
        // class at the same index. HOTFIX is last, so the latest alert is its dialog, titled from
        // SDK_UPDATE_VERSION: 2.1 gives Update 2.1.
        PopupType[] types = {PopupType.MAIN_PAGE, PopupType.LOGIN, PopupType.AUTO_LOGIN, PopupType.BIND_ACCOUNT,
                PopupType.EXIT_APP, PopupType.HOTFIX};
        Class<?>[] kinds = {MainPageDialog.class, LoginDialog.class, AutoLoginDialog.class, BindAccountDialog.class,
                ExitDialog.class, HotfixDialog.class};
        for (int i = 0; i < types.length; i++) {
            panel.showPopup(types[i]);
            assertSame(kinds[i], getLatestDialog().getClass());
        }
        assertEquals("Update 2.1", shadowOf(getLatestAlertDialog()).getTitle());

        // A second PROGRESS keeps the first dialog.
        panel.showPopup(PopupType.PROGRESS, "Loading");
        Dialog loading = getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        panel.showPopup(PopupType.PROGRESS, "Again");
        assertSame(loading, getLatestDialog());
        panel.closePopup(PopupType.PROGRESS);
        assertFalse(loading.isShowing());

        panel.showPopup(PopupType.EXIT_APP);
        getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Once the exit dialog's positive button has finished the activity, later popups and
        // notices open nothing, so the latest dialog stays the exit one.
        assertTrue(activity.isFinishing());
        Dialog exit = getLatestDialog();
        panel.showPopup(PopupType.LOGIN);
        panel.handleNotice(NoticeType.DEFAULT, "late");
        assertSame(exit, getLatestDialog());
    }

    @Test
    public void popViewAndWebPop() {
        panel.updatePopView(3);
        panel.showPopup(PopupType.POP_VIEW);
        // The count given to updatePopView shows as text on the pop view. showPopImage replaces
        // it, and closing POP_VIEW also removes the image text.
        assertTrue(shown("3").isShown());
        panel.showPopImage("Gift ready", "", "extra");
        assertNull(shown("3"));
        panel.closePopup(PopupType.POP_VIEW);
        assertNull(shown("Gift ready"));

        panel.loadWebPopUrl(RequestParamsBuilder.serviceParams());
        View decor = activity.getWindow().getDecorView();
        WebView pop = webView(decor);
        assertEquals(Constant.VSG_CUSTOMER_SERVICE, shadowOf(pop).getLastLoadedUrl());
        // Closing POP_WEBVIEW_NO_ROMOVE and then POP_WEBVIEW leaves the web pop shown; only
        // POP_WEBVIEW_NOW removes it from the window.
        panel.closePopup(PopupType.POP_WEBVIEW_NO_ROMOVE);
        panel.closePopup(PopupType.POP_WEBVIEW);
        assertTrue(pop.isShown());
        panel.closePopup(PopupType.POP_WEBVIEW_NOW);
        assertNull(webView(decor));
        panel.loadWebPopUrl(RequestParamsBuilder.serviceParams());
        // A fresh web pop closed with POP_WEBVIEW alone is hidden but stays in the window, so
        // webView still finds it.
        panel.closePopup(PopupType.POP_WEBVIEW);
        assertFalse(webView(decor).isShown());
    }

    @Test
    public void webViewActivityShowsTheUrlAndReleasesThePanel() {
        panel.showFloatLayer();
        panel.openRegAgreement();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // openRegAgreement starts WebViewActivity for a result with request code 65000 and hides
        // the float button while that activity runs.
        assertEquals(65000, started.requestCode);
        assertNull(shown("SDK"));
        // Setting up the page activity loads the agreement URL, and destroying it is expected to
        // bring the button back.
        Activity page = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().destroy().get();
        assertEquals(Constant.MGYU666_USER_REG_AGREEMENT,
                shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
        assertTrue(shown("SDK").isShown());
    }

    @Test
    public void noticesShowTextPagesAndLists() {
        panel.handleNotice(NoticeType.LOGIN_SUCCESS, "Hello");
        assertEquals("Welcome", shadowOf(getLatestAlertDialog()).getTitle());
        assertEquals("Hello", shadowOf(getLatestAlertDialog()).getMessage());
        panel.handleNotice(NoticeType.DEFAULT_URL, Constant.VSG_CUSTOMER_SERVICE);
        assertEquals(Constant.VSG_CUSTOMER_SERVICE, dialogUrl());

        // Each list entry has a title and a content; the first entry is clicked below and opens an
        // alert with its content as the message.
        panel.handleNotice(NoticeType.NOTICE_LIST, "[{\"title\":\"Event\",\"content\":\"Double gold\"}]");
        AlertDialog list = getLatestAlertDialog();
        // Text that is not a JSON list opens no new dialog, so the list alert stays the latest.
        panel.handleNotice(NoticeType.NOTICE_LIST, "not a list");
        assertSame(list, getLatestAlertDialog());
        shadowOf(list).clickOnItem(0);
        AlertDialog notice = getLatestAlertDialog();
        assertEquals("Double gold", shadowOf(notice).getMessage());
        notice.dismiss();
        panel.refreshNotice();
        assertTrue(notice.isShowing());
    }
}
