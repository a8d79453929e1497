/*
 * Passes every finished edit of an InputField's text to the field's hideAlert, so a clear-icon tap
 * refreshes both icons too.
 */
package com.galvolin.ui.views;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {

    final InputField field;

    InputTextWatcher(InputField field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after the text is stored, so the length check in hideAlert sees the new value.
        this.field.hideAlert();
    }
}
