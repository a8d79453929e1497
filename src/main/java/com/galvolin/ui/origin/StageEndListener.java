package com.galvolin.ui.origin;

import android.view.animation.Animation;

/**
 * Last part of a stage switch: once the new stage is in, the container drops the finished
 * animation. The new stage's views are fresh, so they take taps already.
 */
class StageEndListener implements Animation.AnimationListener {

    final StageTransitionListener listener;

    StageEndListener(StageTransitionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.listener.transition.activity.stageContainer.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
