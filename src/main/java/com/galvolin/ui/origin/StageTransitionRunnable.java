/*
 * First half of a stage switch, posted by switchStage. It tells the outgoing stage it is being
 * left, then plays the exit animation around the container's centre, with 1 for a forward switch
 * and 3 otherwise. Its fields carry the target stage, direction and arguments to
 * StageTransitionListener, which completes the switch.
 */
package com.galvolin.ui.origin;

import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;

import com.galvolin.ui.animation.StageTransitionAnimation;

class StageTransitionRunnable implements Runnable {

    final OriginalLoginActivity  activity;
    final boolean       next;
    final Bundle        arguments;
    final BaseLoginFragment stage;

    StageTransitionRunnable(OriginalLoginActivity activity, boolean next, Bundle arguments, BaseLoginFragment stage) {
        this.activity = activity;
        this.next = next;
        this.arguments = arguments;
        this.stage = stage;
    }


    @Override
    public void run() {
        this.activity.currentStage.onStageShown();
        // Unlike the entry half, a zero width or height is used as is, with no re-measure.
        float centerX = this.activity.stageContainer.getWidth() / 2.0F, centerY = this.activity.stageContainer.getHeight() / 2.0F;
        StageTransitionAnimation effect = new StageTransitionAnimation(centerX, centerY, this.next ? 1 : 3);
        effect.setFillEnabled(true);
        effect.setFillAfter(true);
        effect.setInterpolator(new AccelerateInterpolator());
        effect.setAnimationListener(new StageTransitionListener(this));
        this.activity.stageContainer.startAnimation(effect);
    }
}
