package com.galvolin.ui.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * One text input with its two icons. The clear icon shows while the field has text and empties it
 * on tap. The alert icon shows after showAlert until the text changes, and hides the clear icon
 * meanwhile.
 */
public class InputField {

    final EditText editText;
    final ImageView clearIcon;
    final ImageView alertIcon;

    public InputField(EditText editText, ImageView clearIcon, ImageView alertIcon) {
        this.editText = editText;
        this.clearIcon = clearIcon;
        this.alertIcon = alertIcon;
        this.editText.addTextChangedListener(new InputTextWatcher(this));
        if (this.clearIcon != null) {
            this.clearIcon.setOnClickListener(new InputClearListener(this));
        }
        this.hideAlert();
    }

    public String getText() {
        return this.editText.getText().toString();
    }

    public void setText(String text) {
        this.editText.setText(text);
    }

    public void showAlert() {
        if (this.alertIcon != null) {
            this.alertIcon.setVisibility(View.VISIBLE);
        }
        if (this.clearIcon != null) {
            this.clearIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the cursor at the end, since a new input type resets the selection.
     */
    public void setInputType(int type) {
        this.editText.setInputType(type);
        this.editText.setSelection(this.editText.getText().length());
    }

    /**
     * Called on every text change: the alert goes, and the clear icon follows the text.
     */
    void hideAlert() {
        if (this.alertIcon != null) {
            this.alertIcon.setVisibility(View.GONE);
        }
        if (this.clearIcon != null) {
            this.clearIcon.setVisibility(this.editText.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
