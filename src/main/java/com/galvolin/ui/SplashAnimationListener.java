/*
 * One listener per image. When a fade ends it shows the next image, or after the last one it
 * starts the main activity if a name is set. With three images, indices 0 and 1 advance and index
 * 2 launches.
 */
package com.galvolin.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

class SplashAnimationListener implements Animation.AnimationListener {

  final SplashActivity activity;
  final int index;
  final int count;
  final ImageView view;

  SplashAnimationListener(final SplashActivity activity, final int index,
      final int count, final ImageView view) {
    this.activity = activity;
    this.index = index;
    this.count = count;
    this.view = view;
  }

  @Override
  public void onAnimationEnd(final Animation animation) {
    if (index < (count - 1)) {
      activity.showSplashImage(view, index + 1, count);
    } else {
      if ((activity.mainActivityName != null)
          && (activity.mainActivityName.length() > 0)) {
        activity.startMainActivity(activity.mainActivityName);
      }
    }
  }

  @Override
  public void onAnimationRepeat(final Animation animation) {}

  @Override
  public void onAnimationStart(final Animation animation) {}

}
