package com.galvolin.ui.views;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

/**
 * A show-password switch made of a check box and an icon. Tapping either flips the check box, and
 * the icon is selected and fully opaque while it is checked, half transparent otherwise.
 */
public class PasswordToggle {
    final CompoundButton checkBox;
    final ImageView icon;
    private CompoundButton.OnCheckedChangeListener listener;

    public PasswordToggle(View checkBox, ImageView icon) {
        this.checkBox = (CompoundButton) checkBox;
        this.icon = icon;
        PasswordToggleListener toggleListener = new PasswordToggleListener(this);
        this.checkBox.setOnCheckedChangeListener(toggleListener);
        this.icon.setOnClickListener(toggleListener);
        this.showState();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    void onCheckedChanged(boolean checked) {
        this.showState();
        if (this.listener != null) {
            this.listener.onCheckedChanged(this.checkBox, checked);
        }
    }

    private void showState() {
        this.icon.setSelected(this.checkBox.isChecked());
        this.icon.setAlpha(this.checkBox.isChecked() ? 1.0F : 0.5F);
    }
}
