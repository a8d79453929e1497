/*
 * Keeps a small icon in a system overlay window and lets it be shown, hidden, dragged and tucked
 * against a side edge. onCreate builds the window. SuspensionTouchListener, FloatClickListener and
 * HideFloatViewRunnable act on its package fields (wmParams, mFloatView, isMoving, shouldHide, the
 * touch coordinates). Each bind or start command hides the icon; callers show it through
 * LocalBinder with setFloatViewVisibility(true), which needs a logged-in user and then schedules a
 * tuck.
 */
package com.galvolin.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.Debug;
import com.galvolin.utils.NotProguard;
import com.galvolin.utils.TR;

public class SuspensionWindowService extends Service implements NotProguard {
    private static final String TAG = "SuspensionWindowService";
    /**
     * Window objects built by createFloatView and shared with the listeners; wmParams.x and y are
     * the overlay's top-left corner in screen pixels.
     */
    LinearLayout mFloatLayout = null;
    WindowManager.LayoutParams wmParams = null;
    WindowManager mWindowManager = null;
    ImageView mFloatView = null;
    TranslateAnimation animation;

    /**
     * Binder handed to bound clients so that, in the same process, they can call
     * setFloatViewVisibility directly.
     */
    public LocalBinder mSusBinder = new LocalBinder();
    public class LocalBinder extends Binder {
        public SuspensionWindowService getService() {
            return SuspensionWindowService.this;
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        setFloatViewVisibility(false);
        return mSusBinder;
    }

    @Override
    public void onCreate() {
        // If building the overlay fails (addView throws, for example, when overlay permission is
        // missing), the service stops itself instead of running with no window.
        try {
            createFloatView();
        }catch (Exception e){
            this.stopSelf();
            Debug.e(e);
        }

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay so it does not outlive the service. A layout that addView refused has
        // no parent and is not removed.
        if (mFloatLayout != null && mFloatLayout.getParent() != null) {
            // 移除悬浮窗口
            mWindowManager.removeView(mFloatLayout);
        }
    }

    /**
     * These flags are shared with SuspensionTouchListener and HideFloatViewRunnable. shouldHide
     * must be true for a scheduled tuck to run.
     */
    protected boolean isMoving=false;
    protected boolean shouldHide=true;
    /**
     * Edge tokens passed to hideTheWindowIn1S and compared in HideFloatViewRunnable to pick the
     * tuck direction.
     */
    int floatAtLeft = 1;
    int floatAtRight = 2;
    /**
     * These are raw screen pixels of the last touch-down (downX, downY) and touch-up (upX, upY).
     */
    float downX= 0,downY=0,upX=0,upY=0;
    private void createFloatView() {
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);

        // Android O and later accept only TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // releases use TYPE_PHONE.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        wmParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the window behind the overlay.
        wmParams.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 设置悬浮窗口长宽数据
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        wmParams.x = 0;
        // Starts at the left edge, halfway down, e.g. y = 960 on a 1920-pixel-tall screen.
        wmParams.y = metrics.heightPixels/2;

        LayoutInflater inflater = LayoutInflater.from(getApplication());
        mFloatLayout = (LinearLayout) inflater.inflate(TR.layout.gg_float_layout, null );
        mWindowManager.addView(mFloatLayout, wmParams);
        mFloatView = (ImageView)mFloatLayout.findViewById(TR.id.gg_iv_float_id);
        // Measures with no constraints so getMeasuredWidth and getMeasuredHeight, used by the
        // touch listener, hold the icon's natural size.
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        mFloatView.setOnTouchListener(new SuspensionTouchListener(this));
        mFloatView.setOnClickListener(new FloatClickListener(this));
    }

    final void hideTheWindowIn1S(ImageView view,int edge) {
        //定义 Handler
        try {
            // The Handler binds to the calling thread's Looper, so the tuck runs on that thread;
            // on a thread without a Looper the constructor throws and the tuck is skipped.
            Handler handler = new Handler();

            handler.postDelayed(new HideFloatViewRunnable(this,edge), 1000);
        }catch (Exception e){
            Debug.e(e);
        }
    }

    private boolean isAllowToContinue(){
        // True only when the controller, its session and the active user are all non-null; any
        // exception yields false.
        boolean flag = false;
        try {

            if(GalvolinController.getInstance()!=null){
                if(GalvolinController.getInstance().getUserSession()!=null){
                    if(GalvolinController.getInstance().getUserSession().getActiveUser()!=null){
                        flag = true;
                    }
                }
            }

        }catch (Exception e){
            Debug.w("SuspensionWindowService","isAllowToContinue");
            Debug.w(e);
        }

        return flag;
    }

    final void startTranslate(View view, float deltaX){

        // Slides horizontally by deltaX pixels. Fill-after keeps the shifted position until
        // clearAnimation() on the next touch-down.
        animation = new TranslateAnimation(0, deltaX, 0,0);
        animation.setDuration(1000);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command hides the icon; it is shown only by a later
        // setFloatViewVisibility(true).
        setFloatViewVisibility(false);
        return super.onStartCommand(intent, flags, startId);
    }

    //参数传递是否显示界面的标记
    public void setFloatViewVisibility(boolean visible){
        try {
            if(visible){
                // Without a logged-in user a show request does nothing and leaves the current
                // visibility.
                if(isAllowToContinue()){
                    mFloatLayout.setVisibility(View.VISIBLE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    mWindowManager.getDefaultDisplay().getMetrics(metrics);
                    // The side comes from the last touch-up x. upX starts at 0, so before any
                    // touch the icon counts as on the left.
                    if(upX>metrics.widthPixels/2){
                        hideTheWindowIn1S(mFloatView,floatAtRight);
                    }else{
                        hideTheWindowIn1S(mFloatView,floatAtLeft);
                    }

                }
            }else{
                // GONE hides the icon but keeps the overlay window attached, so it can be shown
                // again.
                mFloatLayout.setVisibility(View.GONE);

            }
        }catch (Exception e){
            Debug.e(e);
        }

    }

}
