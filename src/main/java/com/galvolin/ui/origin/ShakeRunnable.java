/*
 * Loads the shake animation afresh on every run and plays it on the whole stage container, so the
 * current stage shakes as a unit after an error.
 */
package com.galvolin.ui.origin;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galvolin.utils.TR;

class ShakeRunnable implements Runnable {

    final OriginalLoginActivity activity;

    ShakeRunnable(OriginalLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Animation anim = AnimationUtils.loadAnimation(this.activity, TR.anim.gg_shake);
        this.activity.stageContainer.startAnimation(anim);
    }
}
