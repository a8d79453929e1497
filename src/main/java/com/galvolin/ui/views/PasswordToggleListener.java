/*
 * Acts as both the click and the check listener of a PasswordToggle, so icon taps and box changes
 * share one update path.
 */
package com.galvolin.ui.views;

import android.view.View;
import android.widget.CompoundButton;

class PasswordToggleListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    final PasswordToggle toggle;

    PasswordToggleListener(PasswordToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        // toggle() fires onCheckedChanged below, so an icon tap updates the icon just as a box tap
        // does.
        this.toggle.checkBox.toggle();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.toggle.onCheckedChanged(isChecked);
    }
}
