package com.galvolin.ui.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Half of a stage switch: a short horizontal slide with a fade and a slight zoom around the centre.
 * Modes 0 and 2 bring a stage in (forward / back), 1 and 3 take it out (forward / back). Going
 * forward the stages move left, going back they move right.
 */
public class StageTransitionAnimation extends Animation {

    private static final int IN_FORWARD = 0;
    private static final int IN_BACK = 2;
    private static final int OUT_BACK = 3;

    private final float centerX;
    private final float centerY;
    private final int mode;

    public StageTransitionAnimation(float centerX, float centerY, int mode) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.mode = mode;
        this.setDuration(250);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        boolean in = this.mode == IN_FORWARD || this.mode == IN_BACK;
        // 0 while the stage is in place, 1 when it is fully away
        float away = in ? 1.0F - interpolatedTime : interpolatedTime;
        // Forward: the old stage leaves to the left and the new one comes from the right.
        boolean fromRight = this.mode == IN_FORWARD || this.mode == OUT_BACK;
        // A quarter of the width, since centerX is half of it
        float distance = this.centerX / 2.0F * away;
        float scale = 1.0F - 0.1F * away;

        t.setAlpha(1.0F - away);
        t.getMatrix().setScale(scale, scale, this.centerX, this.centerY);
        t.getMatrix().postTranslate(fromRight ? distance : -distance, 0.0F);
    }
}
