package com.galvolin.ui.views;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

/**
 * A show-password switch made of a check box and an icon. Tapping either flips the state, and the
 * icon is selected and fully opaque while checked, half transparent otherwise. A check box view
 * that is no CompoundButton is toggled on click.
 */
public class PasswordToggle {

    final View checkBox;
    final ImageView icon;
    boolean checked;
    private CompoundButton.OnCheckedChangeListener listener;

    public PasswordToggle(View checkBox, ImageView icon) {
        this.checkBox = checkBox;
        this.icon = icon;
        PasswordToggleListener toggleListener = new PasswordToggleListener(this);
        if (this.checkBox instanceof CompoundButton) {
            this.checked = ((CompoundButton) this.checkBox).isChecked();
            ((CompoundButton) this.checkBox).setOnCheckedChangeListener(toggleListener);
        } else {
            this.checkBox.setOnClickListener(toggleListener);
        }
        this.icon.setOnClickListener(toggleListener);
        this.showState();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A tap on the icon or on a plain view.
     */
    void toggle() {
        if (this.checkBox instanceof CompoundButton) {
            // Comes back through onCheckedChanged.
            ((CompoundButton) this.checkBox).toggle();
        } else {
            this.setChecked(!this.checked);
        }
    }

    void setChecked(boolean checked) {
        this.checked = checked;
        this.showState();
        if (this.listener != null) {
            CompoundButton button = this.checkBox instanceof CompoundButton ? (CompoundButton) this.checkBox : null;
            this.listener.onCheckedChanged(button, checked);
        }
    }

    private void showState() {
        this.icon.setSelected(this.checked);
        this.icon.setAlpha(this.checked ? 1.0F : 0.5F);
    }
}
