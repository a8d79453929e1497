/*
 * Holds the single process-wide instance that owns the configuration values, the network client,
 * the user session and a set of managers, and routes UI work to the main thread. init builds the
 * instance, then initializes every Manager-typed field by reflection and, depending on
 * GalvolinConfig, starts the main service and binds the stat service. release reverses this and
 * clears the instance, after which getInstance throws. The progress dialog follows a state machine
 * in progressState that it shares with the task and listener classes of this package: calls on the
 * caller's thread change the state, and posted tasks show or dismiss the dialog on the main
 * thread.
 */
package com.galvolin.engine.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.manager.EventManager;
import com.galvolin.engine.manager.Manager;
import com.galvolin.engine.manager.impl.ActivityManagerImpl;
import com.galvolin.engine.manager.impl.EventManagerImpl;
import com.galvolin.engine.manager.impl.ExceptionManagerImpl;
import com.galvolin.engine.manager.impl.ShareManagerImpl;
import com.galvolin.engine.pingback.PingbackStore;
import com.galvolin.engine.thirdplatform.ThirdPlatformManager;
import com.galvolin.engine.track.TrackManagerImpl;
import com.galvolin.event.PlatformReleaseEvent;
import com.galvolin.manager.ExceptionManager;
import com.galvolin.manager.ShareManager;
import com.galvolin.manager.TrackManager;
import com.galvolin.network.NetworkClient;
import com.galvolin.network.NetworkClientFactory;
import com.galvolin.service.StatService;
import com.galvolin.service.GalvolinService;
import com.galvolin.utils.AppInitializer;
import com.galvolin.utils.Debug;
import com.galvolin.utils.TR;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.VerifyUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class GalvolinController {
	public static boolean debugMode;
	private String appId;
	private String appKey;
	private String appLanguage;
	private ActivityManagerImpl activityManager;
	private static Context applicationContext;
	private NetworkClient client;
	private ExceptionManager exceptionManager;
	private ShareManager shareManager;
	private ThirdPlatformManager thirdPlatformManager;
	private PingbackStore statisticManager;
	private EventManager eventManager;
	private TrackManager trackManager;
	/**
	 * 用户会话
	 */
	private UserSession userSession;
	/**
	 * 服务
	 */
	private static ServiceConnection statConnection = new StatServiceConnection();
	/**
	 * Set and cleared by StatServiceConnection; it is null before the bind completes or after a
	 * disconnect, and postLifeStats then reports false.
	 */
	protected static StatService.LogBinder statBinder;
	// 横竖屏状态
	private int screenOrientation;
	// 命令行参数
	private Map<String, String> extraAttributes;
	// 渠道ID
	private String channelId;
	// 签名
	private String sign;
	// UI线程Handler
	private Handler mainHandler;
	// SystemInfo
	private SystemInfo systemInfo;
	/**
	 * Assigned by init, read by getInstance and by the reflective manager loops, and set to null
	 * by release.
	 */
	private static GalvolinController instance;
	/**
	 * Display density cached at construction for dp2px.
	 */
	private float density;
	protected boolean thirdPlatform = false;

	/**
	 * Copies the config values; the request language comes from the config locale if one is set,
	 * else from the device's current configuration locale.
	 */
	private GalvolinController(GalvolinRunConfig config) {
		// 输出调试模式
		debugMode = config.isDebug();
		this.appId = config.getAppId();
		this.appKey = config.getAppKey();
		this.channelId = config.getChannelId();
		this.sign = config.getSign();
		// 保存横竖屏状态
		this.screenOrientation = config.getScreenOrientation();
		// 保存extraAttribute
		this.extraAttributes = config.getExtraAttributeMap();
		// 缓存请求语言
		if (config.getLocale() != null) {
			this.appLanguage = config.getLocale().getLanguage();
		} else {
			this.appLanguage = config.getContext().getResources().getConfiguration().locale.getLanguage();
		}
		// 保存systeminfo
		this.systemInfo = new SystemInfo(config);
		// The handler is bound to the main looper, so post2MainThread can be called from any
		// thread.
		mainHandler = new Handler(Looper.getMainLooper());
		// 保存networkclient
		client = NetworkClientFactory.create();
		// 保存usersession
		userSession = new UserSession();
		// 保存sharemanager
		shareManager = new ShareManagerImpl();
		// 创建exception处理器
		exceptionManager = new ExceptionManagerImpl();
		// 保存第三方管理器
		thirdPlatformManager = new ThirdPlatformManager();
		// 保存activityManger
		activityManager = new ActivityManagerImpl();
		// 保存statisticManager
		statisticManager = new PingbackStore();
		// 创建EventManager
		eventManager = new EventManagerImpl();
		trackManager = new TrackManagerImpl();
		// init密度
		this.density = config.getContext().getResources().getDisplayMetrics().density;
	}

	/**
	 * Walks every declared field of this class and calls release on each one whose declared type
	 * is Manager or a subtype, logging any failure and continuing with the next field.
	 */
	private void releaseManagers() {
		// 释放所有manager
		Field[] fs = GalvolinController.class.getDeclaredFields();
		for (Field f : fs) {
			f.setAccessible(true);
			try {
				// asSubclass throws ClassCastException for any field type outside Manager, and
				// that exception is the skip signal; the declared type decides, not the runtime
				// value.
				f.getType().asSubclass(Manager.class);
			} catch (ClassCastException e) {
				continue;
			}
			try {
				// The value is read from the static instance, not this, so release must run before
				// instance is cleared; a null field throws inside the try and is only logged.
				Manager m = (Manager) f.get(instance);
				m.release();
			} catch (Exception e) {
				Debug.w("Release Manager Failed : " + f.getName());
				Debug.w(e);
			}
		}
	}

	Dialog progressDialog;
	TextView progressText;
	/**
	 * 1 while a show is pending, 2 once it is treated as shown (closeProgressDialog dismisses only
	 * then), 3 while a dismiss is pending, 0 when there is no dialog.
	 */
	int progressState = 0;

	/**
	 * Must run on the main thread, as ShowProgressTask does. The show and dismiss listeners move
	 * progressState, and the dialog is not cancelable, so the back key cannot close it outside
	 * that state flow.
	 */
	void initProgressDialog(Context context) {
		progressDialog = new Dialog(context, TR.style.tivic_transparent_dialog);
		progressDialog.setContentView(TR.layout.gg_progress_dialog);
		progressText = (TextView) progressDialog.findViewById(TR.id.gg_progress_dialog_text);
		progressDialog.setCancelable(false);
		progressDialog.setOnShowListener(new ProgressShowListener(this));
		progressDialog.setOnDismissListener(new ProgressDismissListener(this));
	}

	private void initManagers(GalvolinRunConfig config) {
		// 初始化所有manager
		Field[] fs = GalvolinController.class.getDeclaredFields();
		for (Field f : fs) {
			f.setAccessible(true);
			try {
				f.getType().asSubclass(Manager.class);
			} catch (ClassCastException e) {
				continue;
			}
			try {
				// Same reflective walk as releaseManagers; init assigns instance before calling
				// this, so the fields read here are the new object's.
				Manager m = (Manager) f.get(instance);
				m.init(config);
			} catch (Exception e) {
				Debug.w("Init Manager Failed : " + f.getName());
				Debug.w(e);
			}
		}
	}

	boolean dismissRequested = false;
	Toast toast;

	final void dismissProgressDialogInternal() {
		// Only posts, so the dismiss happens on the main thread even when it is requested from
		// another thread.
		post2MainThread(new DismissProgressTask(this));
	}

	final void showProgressDialogInternal() {
		post2MainThread(new ShowProgressDialogTask(this));
	}

	/**
	 * 
	 * @param context
	 * @param message
	 *            如果message为空,则显示默认的正在加载
	 */
	public void showProgressDialog(Context context, String message) {
		// Ignores the call while a show is pending or the dialog is shown; states 0 and 3 both let
		// a new show start.
		if (progressState != 2 && progressState != 1) {
			if (!VerifyUtil.notEmpty(message))
				message = GalvolinString.network_loading_loading;
			dismissRequested = false;
			// The state is set on the caller's thread before posting, so a second call made before
			// the posted task runs is already rejected.
			progressState = 1;
			post2MainThread(new ShowProgressTask(this, context, message));
		}
	}

	public void closeProgressDialog() {
		// In state 1 the dialog is not yet showing, so only dismissRequested is set; in state 2 a
		// dismiss is posted; in states 0 and 3 nothing is done.
		switch (progressState) {
		case 1:
			dismissRequested = true;
			break;
		case 2:
			dismissProgressDialogInternal();
			break;

		default:
			break;
		}
	}

	/**
	 * 日志统计相关
	 */
	private void clearReferrer() {
		Context context = getInstance().getApplicationContext();
		SharedPreferences prefs = context.getSharedPreferences("SevengaReferrer", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("Referrer");
		// commit writes synchronously, so the referrer is gone before sendOpenAction posts its
		// event.
		editor.commit();
	}

	private String getReferrer() {
		Context context = getInstance().getApplicationContext();
		SharedPreferences prefs = context.getSharedPreferences("SevengaReferrer", Context.MODE_PRIVATE);
		// Returns null when no referrer has been stored.
		return prefs.getString("Referrer", null);
	}

	public String getAppKey() {
		return appKey;
	}

	/**
	 * Manager操作相关
	 */
	public Context getActiveContext() {
		// Prefers the active activity and falls back to the activity manager's current context
		// when there is none.
		Context context = getActivityManager().getActiveActivity();
		if (context == null) {
			return getContext();
		} else {
			return context;
		}
	}

	public ActivityManagerImpl getActivityManager() {
		return activityManager;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppLanguage() {
		return appLanguage;
	}

	public Context getApplicationContext() {
		return applicationContext;
	}

	public String getChannelId() {
		return channelId;
	}

	public NetworkClient getClient() {
		return client;
	}

	public Context getContext() {
		return getActivityManager().getCurrentContext();
	}

	public EventManager getEventManager() {
		return eventManager;
	}

	public ExceptionManager getExceptionManager() {
		return exceptionManager;
	}

	public String getExtraAttribute(String key) {
		return extraAttributes.get(key);
	}

	public Map<String, String> getExtraAttributeMap() {
		return extraAttributes;
	}

	public int getScreenOrientation() {
		return screenOrientation;
	}

	public ShareManager getShareManager() {
		return shareManager;
	}

	public String getSign() {
		return sign;
	}

	public PingbackStore getStatisticManager() {
		return statisticManager;
	}

	public SystemInfo getSystemInfo() {
		return systemInfo;
	}

	public ThirdPlatformManager getThirdPlatformManager() {
		return thirdPlatformManager;
	}

	public TrackManager getTrackManager() {
		return trackManager;
	}

	public UserSession getUserSession() {
		return userSession;
	}

	public static GalvolinController getInstance() {
		// Throws both before the first init and after release has cleared the instance.
		if (instance == null) {
			Debug.e("GalvolinController", "Cannot get GaveGameController instance.");
			throw new RuntimeException("Cannot get GaveGameController instance.");
		}
		return instance;
	}

	public static void init(Application application) {
		// The application context is stored first because init(config) uses it to start and bind
		// services.
		applicationContext = application;
		// 初始化app
		AppInitializer.init(application);
		GalvolinController.init(GalvolinRunConfig.initFromXML(application));
	}

	/**
	 * 初始化TivicloudController
	 */
	public static void init(GalvolinRunConfig config) {
		// The instance must be assigned before initManagers, which reads the fields through the
		// static reference.
		instance = new GalvolinController(config);
		// 初始化所有manager
		instance.initManagers(config);
		// 开启服务
		if (GalvolinConfig.serviceEnabled) {
			// Both this branch and the stat-service bind need applicationContext set beforehand,
			// through init(Application) or setApplicationContext.
			instance.getApplicationContext().startService(new Intent(instance.getApplicationContext(), GalvolinService.class));
		}
		// 启动心跳统计服务
		if (GalvolinConfig.statServiceEnabled) {
			Intent intent = new Intent(instance.getApplicationContext(), StatService.class);
			instance.getApplicationContext().bindService(intent, statConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * 释放TivicloudController
	 */
	public static void release() {
		if (instance != null) {
			// The release event is dispatched while the managers are still alive, so listeners can
			// use them.
			instance.eventManager.dispatchEvent(new PlatformReleaseEvent());
			// 释放所有manager
			instance.releaseManagers();
			// 解绑心跳统计服务, 与绑定时使用同一个Context
			if (GalvolinConfig.statServiceEnabled) {
				// This mirrors the bind condition in init, so statServiceEnabled must hold the
				// same value as it did at init time.
				instance.getApplicationContext().unbindService(statConnection);
			}
			instance = null;
		}
	}

	@SuppressLint("NewApi")
	public boolean isActivityDestoryed(Activity activity) {
		// isDestroyed exists only from API 17; older versions fall back to isFinishing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return activity.isDestroyed();
		} else {
			return activity.isFinishing();
		}
	}

	public boolean isThirdPlatform() {
		return thirdPlatform;
	}

	public void notifyGuestLoginSuccess(String gaveUserId,String gaveToken,String nickName, Map<String, String> extra) {
		userSession.onLoginSuccess(gaveUserId, nickName, gaveToken, null, null, extra);
	}

	public void notifyNormalLoginSuccess(String email,String username,String password, String userId, String displayName, String token, Map<String, String> extra) {
		// 提交登陆成功的相关参数给GaveUserManager
		userSession.onLoginSuccess(userId, displayName, token, null, null, extra);
		// 缓存local user id
		String account = email;
		// An empty email falls back to the username for the cached account name.
		if (!VerifyUtil.notEmpty(email)) {
			account = username;
		}
		userSession.setUserId(account);
	}

	public void notifyRegisterSuccess(String gaveUserId,String phone,String guestToken) {
		// 提交登陆成功的相关参数给GaveUserManager
		userSession.onRegisterSuccess(gaveUserId, phone, guestToken);
	}

	public void notifyRegisterSuccessEx(String gaveUserId,String nickname,String guestToken,String classify) {
		// 提交登陆成功的相关参数给GaveUserManager
		userSession.onRegisterSuccessEx(gaveUserId, nickname, guestToken,classify);
	}

	public void notifyTokenLoginSuccessEx(String gaveUserId,String reserve,String nickName,String accessToken,String secretKey,
			Map<String, String> extra) {
		userSession.onLoginSuccess(gaveUserId, reserve, nickName, accessToken, secretKey, extra);
	}

	public void notifyUserBindSuccess(String phone) {
		userSession.setUserId(phone);
	}

	public void post2MainThread(Runnable r) {
		mainHandler.post(r);
	}

	public void post2MainThreadDelayed(Runnable r, long delay) {
		mainHandler.postDelayed(r, delay);
	}

	public boolean postLifeStats(int type) {
		if (statBinder != null) {
			// Forwards the lifecycle type to the bound stat service and returns its result; false
			// when the binder is not connected.
			return statBinder.postLifecycleEvent(type);
		} else {
			return false;
		}
	}

	public void requestExitContext() {
		Context con = getContext();
		if (con == null)
			return;
		// Only an Activity can be finished; any other current context makes this a no-op.
		if (con instanceof Activity) {
			((Activity) con).finish();
		}
	}

	public void sendOpenAction() {
		// 提交读取到的链接渠道到服务器
		String referrer = getReferrer();
		Map<String, String> extra = null;
		// A stored referrer is attached once as android_referrer and then cleared, so later calls
		// send the event without it.
		if (referrer != null) {
			extra = new HashMap<String, String>();
			extra.put("android_referrer", referrer);
			clearReferrer();
		}
		// Posts event type 2, then schedules OpenActionTask on the main thread 2000 ms later.
		statisticManager.postEvent(2, extra);
		getInstance().post2MainThreadDelayed(new OpenActionTask(this), 2000);
	}

	public void setApplicationContext(Context context) {
		applicationContext = context;
	}

	public synchronized void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setThirdPlatform(boolean thirdPlatform) {
		this.thirdPlatform = thirdPlatform;
	}

	public void showProgressDialog(String message) {
		try {
			// Tries the previous activity first, then the active one, then the current context,
			// and skips the dialog when that activity is destroyed or finishing.
			Activity a = activityManager.getPreviousActivity();
			if (a == null)
				a = activityManager.getActiveActivity();
			if (a == null)
				a = (Activity) getContext();// activity
			if (a != null && !isActivityDestoryed(a))
				showProgressDialog(a, message);
		} catch (Exception e) {
			Debug.w("showProgressDialog error");
			Debug.w(e);
		}
	}

	/**
	 * 显示Toast
	 * 
	 * @param msg
	 */
	public void showToast(String msg) {
		// Posted so the Toast is created and shown on the main thread whatever the caller's
		// thread.
		post2MainThread(new ShowToastTask(this, msg));
	}

	public int dp2px(int dp) {
		// Truncates toward zero, e.g. 10 dp at density 1.5 gives 15 px and 3 dp gives 4.5, stored
		// as 4.
		return (int) (dp * density);
	}
}
