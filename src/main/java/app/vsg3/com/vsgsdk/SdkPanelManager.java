/*
 * Singleton that owns the SDK's on-screen panels for one host Activity: the float button, slide
 * menu, notice manager, pop view, web pop view and dialogs. init must run first because it creates
 * these views, and several methods use them without a null check. Most entry points first check
 * that the Activity is still alive. The static popupShowing flag lets only one menu or web view
 * open at a time and hides the float button and pop view while one is open. Dialogs are created
 * anew on each request, except for the single progress dialog, which is kept until
 * closePopup(PROGRESS).
 */
package app.vsg3.com.vsgsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.mgyu666.sdk.base.BaseSDKImpl;
import com.mgyu666.sdk.base.Constant;
import com.mgyu666.sdk.base.RunConfig;

public class SdkPanelManager {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static SdkPanelManager instance = null;

    private Activity activity;

    private PopView popView;
    private FloatLayer floatLayer;
    private MenuView menuView;
    private NoticeManager noticeManager;
    private WebPopView webPopView;
    private LoadingDialog progressDialog;
    /**
     * Holds the userData from the latest showPopImage call. It starts as an empty string.
     */
    private String lastUserData = "";

    /**
     * Static flag shared by all panels. Set by openUrlInMenu and openWebView and cleared when the
     * menu or the web view Activity closes. While it is true, the float button, pop view and
     * further menus are refused.
     */
    public static boolean popupShowing = false;

    public enum NoticeType {
        LOGIN_SUCCESS, EXIT_APP, SERVER_CLOSE,
        RE_SHOW, DEFAULT, DEFAULT_URL, NOTICE_LIST
    }

    public enum PopupType {
        LOGIN, AUTO_LOGIN, BIND_ACCOUNT, EXIT_APP,
        POP_VIEW, PROGRESS, MAIN_PAGE, POP_WEBVIEW,POP_WEBVIEW_NOW,POP_WEBVIEW_NO_ROMOVE,POP_NOTICE_NO_ROMOVE,HOTFIX
    }

    private SdkPanelManager() {
    }

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SdkPanelManager getInstance() {
        if (instance == null) {
            synchronized (SdkPanelManager.class) {
                if (instance == null) {
                    instance = new SdkPanelManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化容器
     */
    public void init(Activity activity) {
        // The Activity is kept here and later used by isActivityAlive and for every dialog and
        // Intent.
        this.activity = activity;
        // The float icon is 45 dp square and its expanded box is 180 by 40 dp, converted to pixels
        // for this Activity's screen density.
        int size = DensityUtil.dp2px(this.activity, 45.0F);

        Resources res = activity.getResources();
        Drawable iconImage = res.getDrawable(ResourceUtil.getIdentifier(activity, "mipmap", "sdk_on"));

        FloatIcon icon = new FloatIcon(size, iconImage, FloatIcon.Position.LEFT_CENTER);
        int width = DensityUtil.dp2px(this.activity, 180.0F);
        int height = DensityUtil.dp2px(this.activity, 40.0F);
        FloatSize box = new FloatSize(width, height);
        // The icon and box sizes must exist before FloatLayer is built, and the menu items are
        // added to the layer afterwards.
        floatLayer = new FloatLayer(activity, icon, box);

        FloatItem centerItem = new FloatItem(res.getDrawable(ResourceUtil.getIdentifier(activity, "mipmap", "icon_center"))) {
            @Override
            public void onClick() {
                SdkPanelManager.getInstance().openUrlInMenu(RequestParamsBuilder.centerParams());
            }
        };

        FloatItem serviceItem = new FloatItem(res.getDrawable(ResourceUtil.getIdentifier(activity, "mipmap", "icon_kefu"))) {
            @Override
            public void onClick() {
                SdkPanelManager.getInstance().openUrlInMenu(RequestParamsBuilder.serviceParams());
            }
        };

        // build() runs after both items are added, so the layer shows the center item first and
        // the service item second.
        floatLayer.addItem(centerItem).addItem(serviceItem).build();
        floatLayer.setOnClickListener(new FloatLayer.OnClickListener() {
            @Override
            public void onClick() {
                // Tapping the float button opens the menu URL from buttonParams and records a
                // POP_BUTTON event. openUrlInMenu ignores the tap while popupShowing is true.
                SdkPanelManager.this.openUrlInMenu(RequestParamsBuilder.buttonParams());
                UiTracker.report(UiTracker.Event.POP_BUTTON);
            }
        });

        menuView = new MenuView(this.activity);
        menuView.setOnCloseListener(new MenuView.OnCloseListener() {
            @Override
            public void onClose() {
                // Closing the menu is what clears popupShowing and brings the float button back,
                // matching what openUrlInMenu set.
                popupShowing = false;
                SdkPanelManager.this.floatLayer.show();
            }
        });
        noticeManager = new NoticeManager(this.activity);
        popView = new PopView(this.activity);
        webPopView = new WebPopView(this.activity);
    }

    public void showMenuView() {
        if (!isActivityAlive()) {
            return;
        }
        // menuView.show is posted to the UI thread, so this method can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkPanelManager.this.menuView.show();
            }
        });
    }

    /**
     * Once the Activity is finishing, the reference is dropped. After that every guarded method
     * returns early until init is called again with a new Activity.
     */
    private boolean isActivityAlive() {
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            activity = null;
            return false;
        }
        return true;
    }

    /**
     * 显示悬浮按钮
     */
    public void showFloatLayer() {
        // The float button stays hidden while a menu or web view is open, and also while no user
        // token is set.
        if (popupShowing) {
            return;
        }
        if (TextUtils.isEmpty(RunConfig.userToken)) {
            return;
        }
        floatLayer.show();
    }

    /**
     * 隐藏悬浮按钮
     */
    public void hideFloatLayer() {
        floatLayer.hide();
    }

    public void showPopup(PopupType type) {
        showPopup(type, null);
    }

    /**
     * extra is read only for PROGRESS, where it becomes the dialog message. Types with no case
     * here, such as the web view types, do nothing.
     */
    public void showPopup(PopupType type, String extra) {
        if (!isActivityAlive()) {
            return;
        }

        switch (type) {
            case MAIN_PAGE:
                new MainPageDialog(activity).show();
                break;
            case LOGIN:
                new LoginDialog(activity).show();
                break;
            case AUTO_LOGIN:
                new AutoLoginDialog(activity, DialogKind.Type.LOGIN_AUTO).show();
                break;
            case BIND_ACCOUNT:
                new BindAccountDialog(activity).show();
                break;
            case EXIT_APP:
                new ExitDialog(activity).show();
                break;
            case POP_VIEW:
                if (popupShowing) {
                    return;
                }
                if (TextUtils.isEmpty(RunConfig.userToken)) {
                    return;
                }

                // While the web pop view is showing, POP_VIEW calls its show with a null URL
                // rather than opening the pop view.
                if (webPopView != null&&webPopView.isShowing()) {
                    webPopView.show(null);
                } else {
                    popView.show();
                }
                break;
            case PROGRESS:
                // The dialog is created and shown only if none exists, so a repeat PROGRESS keeps
                // the first message.
                if (progressDialog == null) {
                    progressDialog = new LoadingDialog(activity);
                    progressDialog.setMessage(extra);
                    progressDialog.show();
                }
                break;
            case HOTFIX:
                new HotfixDialog(activity).show();
                break;
            default:
                break;
        }
    }

    /**
     * Only POP_VIEW, PROGRESS and the three web pop view types do anything here; other types are
     * ignored.
     */
    public void closePopup(PopupType type) {
        switch (type) {
            case POP_VIEW:
                if (popView != null) {
                    popView.hide();
                }
                break;
            case PROGRESS:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // The field is reset so the next PROGRESS request creates and shows a new
                    // dialog with its own message.
                    progressDialog = null;
                }
                break;
            case POP_WEBVIEW:
                if (webPopView != null) {
                    webPopView.close();
                }
                break;
            case POP_WEBVIEW_NOW:
                if (webPopView != null) {
                    webPopView.removeNow();
                }
                break;

            case POP_WEBVIEW_NO_ROMOVE:
                if (webPopView != null) {
                    // This marks the web pop view as not removable and does not close it.
                    webPopView.setRemovable(false);
                }
                break;
            default:
                break;
        }
    }

    public void loadWebPopUrl(Bundle params) {
        if (!isActivityAlive()) {
            return;
        }
        if (webPopView != null) {
            // Shows the web pop view with the bundle's "url" value, which is null if the bundle
            // has no such key.
            webPopView.show(params.getString("url"));
        }
    }

    /**
     * This method does not check that the Activity is alive. It sets popupShowing and hides the
     * float button before loading the URL, and the menu close listener set in init undoes both.
     */
    public void openUrlInMenu(Bundle params) {
        if (popupShowing) {
            return;
        }

        popupShowing = true;
        floatLayer.hide();
        menuView.openUrl(params.getString("url"));
    }

    public void openWebView(Bundle params) {
        if (!isActivityAlive()) {
            return;
        }

        // Without a configured web view Activity class the request is dropped, and popupShowing is
        // left unchanged.
        if (RunConfig.CLASS_ACTIVITY_WEB_VIEW == null) {
            return;
        }

        if (popupShowing) {
            return;
        }

        popupShowing = true;
        BaseSDKImpl.getInstance().hidePopMenu();
        Intent intent = new Intent(activity, RunConfig.CLASS_ACTIVITY_WEB_VIEW);
        intent.putExtras(params);
        // All params are passed as Intent extras, and the Activity is started with request code
        // 65000 so its result can be told apart from others.
        activity.startActivityForResult(intent, 65000);
    }

    //通知
    public void handleNotice(NoticeType type) {
        handleNotice(type, null);
    }
    public void refreshNotice(){
        if (!isActivityAlive()) {
            return;
        }
        noticeManager.refresh();
    }

    /**
     * Each notice type maps onto a NoticeManager category. DEFAULT_URL treats content as a URL and
     * NOTICE_LIST passes it as the list data.
     */
    public void handleNotice(NoticeType type, String content) {
        if (!isActivityAlive()) {
            return;
        }
        switch (type) {
            case LOGIN_SUCCESS:
                noticeManager.show(NoticeManager.Category.LOGIN_SUCCESS, content);
                break;
            case SERVER_CLOSE:
                noticeManager.show(NoticeManager.Category.SERVER_CLOSE, content);
                break;
            case EXIT_APP:
                noticeManager.show(NoticeManager.Category.EXIT_APP, content);
                break;
            // RE_SHOW does nothing here.
            case RE_SHOW:
                break;
            case DEFAULT_URL:
                noticeManager.showUrl(NoticeManager.Category.DEFAULT, content);
                break;
            case NOTICE_LIST:
                noticeManager.showList(content);
                break;
            case DEFAULT:
            default:
                noticeManager.show(NoticeManager.Category.DEFAULT, content);
                break;
        }
    }

    public void clearSession() {
        SessionManager.clear();
    }

    public void openRegAgreement() {
        if (!isActivityAlive()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("url", Constant.MGYU666_USER_REG_AGREEMENT);
        // The agreement URL goes through openWebView, so it is refused while another menu or web
        // view is open.
        openWebView(params);
    }

    public void updatePopView(int count) {
        if (!isActivityAlive()) {
            return;
        }
        popView.update(count);
    }

    public void showPopImage(String content, String path, String userData) {
        if (!isActivityAlive()) {
            return;
        }
        lastUserData = userData;
        // An empty or null path shows the text with no image. Otherwise the image is loaded from
        // the file at that path.
        if (TextUtils.isEmpty(path)) {
            popView.showImage(content, null);
        } else {
            popView.showImage(content, BitmapDrawable.createFromPath(path));
        }
    }
}
