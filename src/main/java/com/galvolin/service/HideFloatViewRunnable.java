package com.galvolin.service;

import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The delayed tuck: fades the icon to half opacity and slides two-thirds of it past the given
 * edge.
 */
class HideFloatViewRunnable implements Runnable {

  final SuspensionWindowService service;
  final int edge;

  HideFloatViewRunnable(final SuspensionWindowService service,
      final int edge) {
    this.service = service;
    this.edge = edge;
  }

  @Override
  public void run() {
    // 隐藏悬浮窗半透明
    final DisplayMetrics metrics = new DisplayMetrics();
    service.mWindowManager.getDefaultDisplay().getMetrics(metrics);
    // Does nothing while dragging or after a touch-down since scheduling.
    if (!service.isMoving && service.shouldHide) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        service.mFloatView.setAlpha(0.5f);
      }
      // Acts only if the window is still on the requested side. Clearing shouldHide makes the
      // tuck happen once per release. For example, a 90-pixel icon slides 60 pixels.
      if (edge == service.floatAtLeft
          && service.wmParams.x <= metrics.widthPixels / 2) {
        service.shouldHide = false;
        service.startTranslate(service.mFloatView,
            -(service.mFloatView.getWidth() * 2) / 3);
      } else if (edge == service.floatAtRight
          && service.wmParams.x > metrics.widthPixels / 2) {
        service.shouldHide = false;
        service.startTranslate(service.mFloatView,
            (service.mFloatView.getWidth() * 2) / 3);
      }
    }
  }

}
