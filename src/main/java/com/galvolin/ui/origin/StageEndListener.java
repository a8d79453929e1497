package com.galvolin.ui.origin;

import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Last part of a stage switch: once the new stage is in, the container drops the finished
 * animation and its views take taps again.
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
        OriginalLoginActivity activity = this.listener.transition.activity;
        activity.stageContainer.clearAnimation();
        activity.setClickableRecursive((ViewGroup) activity.stageContainer, true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
