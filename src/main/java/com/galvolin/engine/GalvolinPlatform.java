/*
 * Acts as the SDK's single entry point. init builds one instance, either this class or a proxy
 * subclass chosen by the extraSDK config attribute, requests runtime permissions and starts the
 * update check on a new thread. The instance lives in a static field that getInstance returns and
 * release clears, so other calls must come between init and release. Most methods forward to the
 * GalvolinController singleton, which must already be initialized, mainly to dispatch activity
 * lifecycle and exit events through its event manager. Update and check-failure dialogs are
 * prepared here and posted to the main thread as Runnable tasks.
 */
package com.galvolin.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.impl.GalvolinPaymentManagerImpl;
import com.galvolin.engine.manager.impl.ToolBarManagerImpl;
import com.galvolin.engine.manager.impl.UserManagerImpl;
import com.galvolin.event.ExitEvent;
import com.galvolin.event.exevent.ActivityBackPressedEvent;
import com.galvolin.event.exevent.ActivityConfigurationChangedEvent;
import com.galvolin.event.exevent.ActivityNewIntentEvent;
import com.galvolin.event.exevent.ActivityPauseEvent;
import com.galvolin.event.exevent.ActivityRestartEvent;
import com.galvolin.event.exevent.ActivityResultEvent;
import com.galvolin.event.exevent.ActivityResumeEvent;
import com.galvolin.event.exevent.ActivityStartEvent;
import com.galvolin.event.exevent.ActivityStopEvent;
import com.galvolin.event.handler.EventHandler;
import com.galvolin.event.handler.ExitHandler;
import com.galvolin.event.handler.IdentityHandler;
import com.galvolin.manager.ExceptionManager;
import com.galvolin.manager.PaymentManager;
import com.galvolin.manager.ShareManager;
import com.galvolin.manager.ToolBarManager;
import com.galvolin.manager.TrackManager;
import com.galvolin.manager.UserManager;
import com.galvolin.ui.ExitDialogHelper;
import com.galvolin.ui.pay.WebPaymentActivity;
import com.galvolin.utils.Debug;
import com.galvolin.utils.NotProguard;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.VerifyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 这是 Galvolin SDK 的门面类 是 SDK 的总入口.
 */
public class GalvolinPlatform implements NotProguard {

    public static boolean isThirdPlatform = false;

    /**
     * Assigned by init and cleared by release. Calling init again replaces it without releasing
     * the old one.
     */
    static protected GalvolinPlatform instance;
    /**
     * Static although the constructor assigns it, so it holds the callback of the most recently
     * built instance.
     */
    protected static PlatformInitCompleteCallback callback;
    protected UserManager userManager;
    protected PaymentManager paymentManager;
    protected ToolBarManager toolbarManager;

    /**
     * Proxy subclasses must declare a public constructor with exactly this parameter list, because
     * init finds it by reflection.
     */
    protected GalvolinPlatform(GalvolinRunConfig config, PlatformInitCompleteCallback callback) {
        this.callback = callback;
        createManager();
    }

    /**
     * 初始化 SDK.
     *
     * @param context  Activity 的 Context .
     * @param callback 回调.
     */
    public static void init(Context context, PlatformInitCompleteCallback callback) {
        // The context must be an Activity, or this cast throws ClassCastException. It is recorded
        // as the current activity before the config is read from XML.
        GalvolinController.getInstance().getActivityManager().setCurrentActivity((Activity) context);
        init(GalvolinRunConfig.initFromXML(context), callback);
    }

    /**
     * 初始化 SDK.
     *
     * @param config   初始化的配置.
     * @param callback 回调.
     */
    public static void init(GalvolinRunConfig config, PlatformInitCompleteCallback callback) {
        String extraSDK = config.getExtraAttribute("extraSDK");
        // A null, blank or "Galvolin" value (any case) builds this class directly; any other
        // value names a proxy class. Exceptions on this direct path are not caught.
        if (null == extraSDK || extraSDK.trim().equals("") || extraSDK.equalsIgnoreCase("Galvolin")) {
            instance = new GalvolinPlatform(config, callback);
            // Both branches request permissions before starting the update check.
            PermissionHelper.checkAndRequestPermissions(config.getContext());
            instance.check();
        } else {
            try {
                // Set before the permission request, because PermissionHelper consults
                // isThirdPlatform to decide whether to ask for the overlay permission.
                GalvolinController.getInstance().setThirdPlatform(true);
                PermissionHelper.checkAndRequestPermissions(config.getContext());
                // Example: extraSDK "Foo" loads com.galvolin.engine.sdkproxy.FooPlatformProxy.
                // The value is used untrimmed and with its case unchanged.
                String className = "com.galvolin.engine.sdkproxy." + extraSDK + "PlatformProxy";
                // A missing class throws ClassNotFoundException, which the catch below turns into
                // INIT_FAILED.
                Class<GalvolinPlatform> proxyClass = (Class<GalvolinPlatform>) Class.forName(className);
                // A missing matching constructor throws NoSuchMethodException. An exception from
                // inside the constructor arrives wrapped in InvocationTargetException, and both
                // are caught below.
                instance = proxyClass.getConstructor(GalvolinRunConfig.class, PlatformInitCompleteCallback.class).newInstance(config, callback);
                instance.check();
            } catch (Exception e) {
                Debug.w("GalvolinPlatform", "Init SDK Failed : " + extraSDK);
                Debug.w(e);
                // Any failure on the proxy path is reported as INIT_FAILED, including one thrown
                // by check() after instance is already assigned.
                callback.onPlatformInitComplete(PlatformInitCompleteCallback.INIT_FAILED);
            }
        }
    }

    public static void release() {
        GalvolinController.release();
        if (null != instance) {
            if (null != instance.toolbarManager) {
                instance.toolbarManager.release();
            }
            // After this, getInstance throws until init runs again.
            instance = null;
        }
        Debug.i("GalvolinPlatform", "release");
    }

    /**
     * 返回单例.
     *
     * @return 单例.
     */
    public static GalvolinPlatform getInstance() {
        // Fails loudly instead of returning null, both before the first init and after release.
        if (null == instance) {
            Debug.e("GalvolinPlatform", "GalvolinPlatform has not init.");
            throw new RuntimeException("GalvolinPlatform has not init.");
        }
        return instance;
    }

    /**
     * 注册身份事件监听器.
     */
    public void Identity(Activity activity, IdentityHandler handler) {
        // A null handler is ignored. The activity argument is not consulted.
        if (null != handler) {
            GalvolinController.getInstance().getEventManager().registerEventHandler(handler);
        }
    }

    /**
     * 检查版本更新.
     */
    protected void check() {
        // Each call starts a new thread, so init returns without waiting for the check.
        new CheckThread(this).start();
    }


    /**
     * Runs from the constructor, so in a subclass override the subclass's own field initializers
     * have not run yet. The controller's context must already be available.
     */
    protected void createManager() {
        userManager = new UserManagerImpl();
        paymentManager = new GalvolinPaymentManagerImpl(GalvolinController.getInstance().getContext());
        toolbarManager = new ToolBarManagerImpl(GalvolinController.getInstance().getContext());
    }

    /**
     * 退出.
     */
    protected void doExit(Activity activity) {
        // The helper shows the dialog on the UI thread, and the adapter routes its outcome to
        // notifyExitSuccess or notifyCancelExit.
        new ExitDialogHelper().showExitDialogOnUiThread(activity, new ExitCallbackAdapter(this));
    }

    /**
     * 执行退出操作.
     */
    public void exit(Activity activity, ExitHandler handler) {
        // The handler is registered before the dialog appears, so it is in place when the chosen
        // button dispatches an ExitEvent. With a null handler the dialog is still shown.
        if (null != handler) {
            GalvolinController.getInstance().getEventManager().registerEventHandler(handler);
        }
        doExit(activity);
    }

    /**
     * @return SDK 的 AppID .
     */
    public String getAppID() {
        // Logs the value and then reads it from the controller a second time to return it.
        Debug.i("GalvolinPlatform", "getAppID = " + GalvolinController.getInstance().getAppId());
        return GalvolinController.getInstance().getAppId();
    }

    /**
     * 返回渠道号.
     *
     * @return 渠道号.
     */
    public String getChannel() {
        Debug.i("GalvolinPlatform", "getChannel = " + GalvolinController.getInstance().getChannelId());
        return GalvolinController.getInstance().getChannelId();
    }

    /**
     * @return 异常上报管理器.
     */
    public ExceptionManager getExceptionManager() {
        return GalvolinController.getInstance().getExceptionManager();
    }

    /**
     * @return 支付管理器.
     */
    public PaymentManager getPaymentManager() {
        // The payment, toolbar and user managers belong to this instance and are created in
        // createManager. The other managers come from the controller.
        return paymentManager;
    }

    /**
     * @return 分享管理器.
     */
    public ShareManager getShareManager() {
        return GalvolinController.getInstance().getShareManager();
    }

    /**
     * @return 工具栏管理器.
     */
    public ToolBarManager getToolbarManager() {
        return toolbarManager;
    }

    /**
     * @return 统计管理器.
     */
    public TrackManager getTrackManager() {
        return GalvolinController.getInstance().getTrackManager();
    }

    /**
     * @return 用户管理器.
     */
    public UserManager getUserManager() {
        return userManager;
    }

    protected void notifyCancelExit() {

        // Code 1 marks a cancelled exit.
        GalvolinController.getInstance().getEventManager()
                .dispatchEvent(new ExitEvent(1));
    }

    protected void notifyExitSuccess() {
        // Code 0 marks a confirmed exit.
        GalvolinController.getInstance().getEventManager()
                .dispatchEvent(new ExitEvent(0));
    }

    /**
     * The lifecycle methods below are meant to be called from the matching callbacks of the host
     * activity. Each dispatches a matching event and logs.
     */
    public void onActivityBackPressed() {
        GalvolinController.getInstance().getEventManager()
                .dispatchEvent(new ActivityBackPressedEvent());
        Debug.i("GalvolinPlatform", "onActivityBackPressed");
    }

    public void onActivityConfigurationChanged(Configuration configuration) {
        GalvolinController.getInstance().getEventManager()
                .dispatchEvent(new ActivityConfigurationChangedEvent(configuration));
        Debug.i("GalvolinPlatform", "onActivityConfigurationChanged");
    }

    public void onActivityNewIntent(Intent intent) {
        GalvolinController.getInstance().getEventManager()
                .dispatchEvent(new ActivityNewIntentEvent(intent));
        Debug.i("GalvolinPlatform", "onActivityNewIntent");
    }

    /**
     * 通知 Activity Pause 事件.
     */
    public void onActivityPause() {
        // Goes through the static getInstance, so it throws if release already ran. The toolbar is
        // hidden before listeners hear about the pause.
        getInstance().getToolbarManager().hide();
        GalvolinController.getInstance().getEventManager().dispatchEvent(new ActivityPauseEvent());
        GalvolinController.getInstance().postLifeStats(3);
        Debug.i("GalvolinPlatform", "onActivityPause");
    }

    public void onActivityRestart() {
        GalvolinController.getInstance().getEventManager().dispatchEvent(new ActivityRestartEvent());
        Debug.i("GalvolinPlatform", "onActivityRestart");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        GalvolinController.getInstance().getEventManager()
                .dispatchEvent(new ActivityResultEvent(requestCode, resultCode, data));
        Debug.i("GalvolinPlatform", "onActivityResult");
    }

    @SuppressLint("NewApi")
    public void onActivityResume() {
        // The toolbar is shown before the resume event is dispatched.
        getInstance().getToolbarManager().show();
        GalvolinController.getInstance().getEventManager().dispatchEvent(new ActivityResumeEvent());
        GalvolinController.getInstance().postLifeStats(2);
        Debug.i("GalvolinPlatform", "onActivityResume");
    }

    public void onActivityStart() {
        GalvolinController.getInstance().getEventManager().dispatchEvent(new ActivityStartEvent());
        Debug.i("GalvolinPlatform", "onActivityStart");
    }

    public void onActivityStop() {

        GalvolinController.getInstance().getEventManager().dispatchEvent(new ActivityStopEvent());
        Debug.i("GalvolinPlatform", "onActivityStop");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Passes the controller's context rather than an activity. The overlay request in
        // PermissionHelper only runs when that context is an Activity.
        PermissionHelper.handlePermissionResult(requestCode, permissions, grantResults, GalvolinController.getInstance().getContext());
        Debug.i("GalvolinPlatform", "onRequestPermissionsResult");
    }

    public void openWebViewWithUrl(Activity activity, String url, PaymentManager.PaymentRequest request) {
        try {
            // Opens the page when there is an active user or a non-empty session id. Otherwise it
            // returns silently without notifying anyone.
            if (null != GalvolinController.getInstance().getUserSession().getActiveUser()
                    || VerifyUtil.notEmpty(GalvolinController.getInstance().getUserSession().getSessionId())) {
                Intent intent = new Intent(activity, WebPaymentActivity.class);
                intent.putExtra("request", request);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception, including one from startActivity, is logged and swallowed, so the
            // caller cannot tell whether the page opened.
            Debug.w("GalvolinPlatform", "openWebViewWithUrl throws Exception : ");
            Debug.w(e);
        }
    }

    /**
     * 注册事件监听器.
     *
     * @param handler 监听器.
     */
    public void registerEventHandler(EventHandler handler) {
        GalvolinController.getInstance().getEventManager().registerEventHandler(handler);
        Debug.i("GalvolinPlatform", "registerEventHandler");
    }

    public void sendActionInfo(String eventCode, String eventType, Map<String, String> params) {
        // Params are nested as a JSON string. For example, {"level": "3"} becomes {"event_detail":
        // "{\"level\":\"3\"}"} before tracking.
        JSONObject jsonDetail = new JSONObject(params);
        Map<String, String> event_detail_map = new HashMap<String, String>();
        event_detail_map.put("event_detail", jsonDetail.toString());
        // Goes to the controller's statistic manager, not to the TrackManager returned by
        // getTrackManager.
        GalvolinController.getInstance().getStatisticManager().trackEvent(eventCode, eventType, event_detail_map);
    }

    protected void showCheckFailedDialog(int errorCode, String errorDescription) {
        // Only NETWORK_FAILED (-1) selects the network-error title and text. Every other code gets
        // the generic failure wording.
        String title = errorCode == PlatformInitCompleteCallback.NETWORK_FAILED
                ? GalvolinString.update_check_title_net_error : GalvolinString.update_check_title_failed;
        String message = errorCode == PlatformInitCompleteCallback.NETWORK_FAILED
                ? GalvolinString.update_check_content_net_error : GalvolinString.update_check_content_failed;
        // Posting lets this be called off the main thread, since the dialog itself is built in the
        // task's run().
        GalvolinController.getInstance().post2MainThread(new CheckFailedDialogTask(this, title, message));
    }

    protected void showUpdateDialog(boolean forceUpdate, String downloadUrl, String versionInfo) {
        TextView view = new TextView(GalvolinController.getInstance().getContext());
        // Padding values are in pixels.
        view.setPadding(50, 20, 50, 20);
        // versionInfo is parsed as HTML, and the movement method makes its links tappable.
        view.setText(Html.fromHtml(versionInfo));
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // The TextView is created on the calling thread, while the dialog that hosts it is built
        // on the main thread.
        GalvolinController.getInstance().post2MainThread(new UpdateDialogTask(this, view, downloadUrl, forceUpdate));
    }

    /**
     * 移除事件监听器.
     *
     * @param handler 监听器.
     */
    public void unRegisterEventHandler(EventHandler handler) {
        GalvolinController.getInstance().getEventManager().unregisterEventHandler(handler);
        Debug.i("GalvolinPlatform", "unRegisterEventHandler");
    }


    /**
     * Result codes for init. SUCCESS is 0 and the failure codes are distinct negative values.
     */
    public interface PlatformInitCompleteCallback extends NotProguard {
        int INIT_FAILED = -2;
        int NETWORK_FAILED = -1;
        int SUCCESS = 0;
        int WRONG_CONFIG = -3;

        void onPlatformInitComplete(int result);
    }

}
