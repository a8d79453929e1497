/*
 * Abstract base activity. It registers itself with the controller's activity manager on create and
 * unregisters on destroy. It forwards activity results and start/stop events to GalvolinPlatform
 * before the framework handles them, and swallows touch-downs that fall outside the window.
 */
package com.galvolin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;

public abstract class LoginActivity extends FragmentActivity {

  public FragmentManager fragmentManager;

  /**
   * Event coordinates are relative to the window, so a touch counts as outside when it lies beyond
   * the decor view's bounds by more than the touch slop; e.g. with slop 16 and width 800, x = 820
   * is outside and x = 810 is inside.
   */
  private boolean isTouchOutside(final Activity activity,
      final MotionEvent event) {
    final int touchX = (int) event.getX();
    final int touchY = (int) event.getY();

    final int slop = ViewConfiguration.get(activity)
        .getScaledWindowTouchSlop();

    final View decorView = activity.getWindow().getDecorView();
    return touchX < -slop || touchY < -slop
        || touchX > decorView.getWidth() + slop
        || touchY > decorView.getHeight() + slop;
  }

  @Override
  protected void onActivityResult(final int requestCode,
      final int resultCode, final Intent data) {
    GalvolinPlatform.getInstance().onActivityResult(requestCode, resultCode,
        data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    GalvolinController.getInstance().getActivityManager().registerActivity(this);
    fragmentManager = getSupportFragmentManager();
  }

  @Override
  protected void onDestroy() {
    if (GalvolinController.getInstance() != null) {
      GalvolinController.getInstance().getActivityManager().unregisterActivity();
    }

    super.onDestroy();
  }

  @Override
  protected void onStart() {
    GalvolinPlatform.getInstance().onActivityStart();
    super.onStart();
  }

  @Override
  protected void onStop() {
    GalvolinPlatform.getInstance().onActivityStop();
    super.onStop();
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // Consuming the event keeps Activity.onTouchEvent from closing a dialog-styled activity on an
    // outside touch.
    if (event.getAction() == MotionEvent.ACTION_DOWN
        && isTouchOutside(this, event)) {
      return true;
    }
    return super.onTouchEvent(event);
  }

}
