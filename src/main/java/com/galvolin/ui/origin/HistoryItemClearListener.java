/*
 * Deletes the row's username from the session's saved history and from the adapter's list, then
 * redraws the popup's rows.
 */
package com.galvolin.ui.origin;

import android.view.View;

import com.galvolin.engine.controller.GalvolinController;

class HistoryItemClearListener implements View.OnClickListener {

    final LoginFragment.UsernameHistoryAdapter adapter;
    final int         position;

    HistoryItemClearListener(LoginFragment.UsernameHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The name is read before the list removal below, which drops it and shifts later rows
        // down one index.
        GalvolinController.getInstance().getUserSession().removeUsername(this.adapter.usernames.get(this.position));
        this.adapter.usernames.remove(this.position);
        this.adapter. fragment.    historyAdapter.notifyDataSetChanged();
    }
}
