package com.galvolin.ui.views;

import android.view.View;

class InputClearListener implements View.OnClickListener {

    final InputField field;

    InputClearListener(InputField field) {
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        // The text watcher then hides this icon.
        this.field.setText("");
    }
}
