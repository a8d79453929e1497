/*
 * Drag handling for the floating icon, working on SuspensionWindowService's shared fields.
 * Dragging moves the overlay under the finger; release snaps it to the nearer side edge and
 * schedules the one-second tuck; touch-down cancels any tuck. The return value decides whether the
 * click listener also sees the gesture.
 */
package com.galvolin.service;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

class SuspensionTouchListener implements View.OnTouchListener {

  final SuspensionWindowService service;

  SuspensionTouchListener(final SuspensionWindowService service) {
    this.service = service;
  }

  @Override
  public boolean onTouch(final View view, final MotionEvent motionEvent) {
    final int action = motionEvent.getAction();
    final DisplayMetrics metrics = new DisplayMetrics();
    service.mWindowManager.getDefaultDisplay().getMetrics(metrics);

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        service.downX = motionEvent.getRawX();
        service.downY = motionEvent.getRawY();

        // Undoes the tuck: clearAnimation drops the fill-after offset, and clearing shouldHide
        // makes any tuck still pending do nothing.
        service.mFloatView.clearAnimation();
        service.shouldHide = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          service.mFloatView.setAlpha(1f);
        }
        break;

      case MotionEvent.ACTION_MOVE:
        service.isMoving = true;
        // Centers the window on the finger; with gravity LEFT|TOP, raw x 500 and a measured width
        // of 90 give x = 455.
        service.wmParams.x = (int) motionEvent.getRawX() - service.mFloatView
            .getMeasuredWidth() / 2;
        service.wmParams.y = (int) motionEvent.getRawY() - service.mFloatView
            .getMeasuredHeight() / 2;
        service.mWindowManager.updateViewLayout(service.mFloatLayout,
            service.wmParams);
        break;

      case MotionEvent.ACTION_UP:
        service.isMoving = false;
        service.shouldHide = true;
        // 隐藏配置
        if (motionEvent.getRawX() > metrics.widthPixels / 2) {
          // Released right of center, e.g. raw x 700 on a 1080-pixel-wide screen (700 > 540), so x
          // becomes the full width to push the window against the right edge.
          service.wmParams.x = metrics.widthPixels;
          service.wmParams.y = (int) motionEvent.getRawY()
              - service.mFloatView.getMeasuredHeight() / 2;
          service.mWindowManager.updateViewLayout(service.mFloatLayout,
              service.wmParams);
          service.hideTheWindowIn1S(service.mFloatView, service.floatAtRight);
        } else {
          service.wmParams.x = 0;
          service.wmParams.y = (int) motionEvent.getRawY()
              - service.mFloatView.getMeasuredHeight() / 2;
          service.mWindowManager.updateViewLayout(service.mFloatLayout,
              service.wmParams);
          service.hideTheWindowIn1S(service.mFloatView, service.floatAtLeft);
        }
        service.upX = motionEvent.getRawX();
        service.upY = motionEvent.getRawY();

        // 误差范围: 10. Only a touch that stayed within it on both axes is a tap and goes on to
        // the click.
        if (Math.abs(service.upX - service.downX) < 10
            && Math.abs(service.upY - service.downY) < 10) {
          return false;
        }
        return true;
    }
    return false;
  }

}
