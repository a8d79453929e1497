/*
 * Fills the username box with the row's name and closes the popup, whose dismiss listener then
 * restores the arrow's closed image.
 */
package com.galvolin.ui.origin;

import android.view.View;

class HistoryItemClickListener implements View.OnClickListener {

    final LoginFragment.UsernameHistoryAdapter adapter;
    final int position;

    HistoryItemClickListener(LoginFragment.UsernameHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter. fragment.    usernameField.setText(this.adapter.usernames.get(this.position));
        this.adapter. fragment.    dismissHistory();
    }
}
