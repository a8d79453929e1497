/*
 * Finishes a stage switch once the exit animation ends: it swaps in the target fragment, makes it
 * current and plays the entry animation around the container's centre. StageTransitionAnimation
 * gets 0 for a forward switch and 2 otherwise.
 */
package com.galvolin.ui.origin;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.galvolin.ui.animation.StageTransitionAnimation;
import com.galvolin.utils.TR;

class StageTransitionListener implements Animation.AnimationListener {

    final StageTransitionRunnable transition;

    StageTransitionListener(StageTransitionRunnable transition) {
        this.transition = transition;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A null bundle leaves whatever arguments the fragment already held.
        if (transition.arguments != null) {
            transition.stage.setArguments(transition.arguments);
        }

        // currentStage changes only once the replace is queued, so it named the outgoing stage
        // throughout the exit animation.
        transition.activity.fragmentManager.beginTransaction().replace(TR.id.gg_stage_container, transition.stage).commitAllowingStateLoss();
        transition.activity.currentStage = transition.stage;
        // For example, a 720 by 1000 container gives a pivot of (360, 500).
        float centerX = this.transition.activity.stageContainer.getWidth() / 2.0F, centerY = this.transition.activity.stageContainer.getHeight() / 2.0F;
        // A zero size means the container is not laid out yet; measure(0, 0) passes UNSPECIFIED
        // specs so the measured size can stand in.
        if (centerX == 0 || centerY == 0) {
            transition.activity.stageContainer.measure(0, 0);
            centerX = this.transition.activity.stageContainer.getMeasuredWidth() / 2.0F;
            centerY = this.transition.activity.stageContainer.getMeasuredHeight() / 2.0F;
        }

        // Animate the new stage in

        StageTransitionAnimation inAnimation = new StageTransitionAnimation(centerX, centerY, transition.next ? 0 : 2);
        inAnimation.setInterpolator(new DecelerateInterpolator());
        inAnimation.setFillEnabled(true);
        inAnimation.setFillAfter(true);
        inAnimation.setAnimationListener(new StageEndListener(this));
        transition.activity.stageContainer.startAnimation(inAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
