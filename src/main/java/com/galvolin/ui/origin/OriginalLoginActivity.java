/*
 * Hosts the login flow as stage fragments swapped in one container under a title bar with return
 * and close buttons. The first stage is added directly. Later switches disable clicks, hide the
 * keyboard and post a two-part animation that replaces the fragment between its halves. Back and
 * return go to the current stage, and stages call back here for their titles, shakes and further
 * switches.
 */
package com.galvolin.ui.origin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvolin.ui.LoginActivity;
import com.galvolin.utils.TR;

public class OriginalLoginActivity extends LoginActivity {

    protected ImageView returnButton;
    protected ImageView closeButton;
    protected TextView titleView;
    protected View stageContainer;
    protected LoginFragment loginFragment;
    protected RegisterFragment registerFragment;
    protected PasswordFragment passwordFragment;
    /**
     * Stage added or swapped in last; during an animated switch it still points at the outgoing
     * stage until the exit animation ends.
     */
    protected BaseLoginFragment currentStage;

    public void shakeStage() {
        this.stageContainer.post(new ShakeRunnable(this));
    }

    /**
     * The bundle becomes the password stage's arguments only on the animated path; when no stage
     * is current the first-stage branch ignores it.
     */
    protected void showInitialStage(Bundle account) {
        this.switchStage(this.passwordFragment, true, account);
    }

    /**
     * Walks depth first; only leaf views get the flag, and ViewGroups keep their own clickable
     * state.
     */
    protected void setClickableRecursive(ViewGroup viewGroup, boolean value) {
        for (int i = viewGroup.getChildCount()-1; i >= 0; i--) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                this.setClickableRecursive((ViewGroup) child, value);
            } else {
                child.setClickable(value);
            }
        }
    }

    protected void switchStage(BaseLoginFragment stage, boolean next) {
        this.switchStage(stage, next, null);
    }

    protected void switchStage(BaseLoginFragment stage, boolean next, Bundle arguments) {
        if (stage == null || stage == this.currentStage) {
            return;
        }
        if (this.currentStage != null) {
            // Make all descendants of the container unclickable during the transition
            this.setClickableRecursive((ViewGroup) this.stageContainer, false);
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.stageContainer.getWindowToken(), 0);

            // The swap happens later: this runnable plays the exit animation, and its listener
            // replaces the fragment and updates currentStage.
            this.stageContainer.post(new StageTransitionRunnable(this, next, arguments, stage));
        } else {
            // First stage: added at once with no animation.
            this.currentStage = stage;
            this.fragmentManager.beginTransaction().add(TR.id.gg_stage_container, stage).commitAllowingStateLoss();
            stage.setUserVisibleHint(true);
        }
    }

    public void setStageTitle(String title) {
        this.titleView.setText(title);
    }

    protected void showUsernameStage() {
        this.switchStage(this.loginFragment, true);
    }


    protected void showRegisterStage() {
        this.switchStage(this.registerFragment, true);
    }

    @Override
    public void onBackPressed() {
        // The stage decides what back means; LoginFragment cancels the flow, while the base
        // default does nothing.
        if (this.currentStage != null) {
            this.currentStage.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stages are not restored: a recreated activity starts again on the login stage below.
        super.onCreate(null);

        this.setContentView(TR.layout.gg_stage_layout);
        this.stageContainer = this.findViewById(TR.id.gg_stage_container);
        this.titleView = (TextView) this.findViewById(TR.id.gg_title);
        this.returnButton = (ImageView) this.findViewById(TR.id.gg_iv_return);
        this.closeButton = (ImageView) this.findViewById(TR.id.gg_iv_close);
        this.returnButton.setOnClickListener(new BackClickListener(this));
        this.closeButton.setOnClickListener(new CloseClickListener(this));

        this.loginFragment = new LoginFragment();
        this.registerFragment = new RegisterFragment();
        this.passwordFragment = new PasswordFragment();

        // currentStage is still null here, so the login stage is added directly with no animation.
        this.showUsernameStage();
    }
}
