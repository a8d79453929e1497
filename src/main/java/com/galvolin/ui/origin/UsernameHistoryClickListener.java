/*
 * Opens the saved-username drop-down: sets the arrow to its expanded image, then shows the popup
 * with the list captured in onCreateView, which only the popup's first build uses.
 */
package com.galvolin.ui.origin;

import android.view.View;

import com.galvolin.utils.TR;

import java.util.ArrayList;

class UsernameHistoryClickListener implements View.OnClickListener {

    final LoginFragment fragment;
    final ArrayList<String> history;

    UsernameHistoryClickListener(LoginFragment fragment, ArrayList<String> history) {
        this.fragment = fragment;
        this.history = history;
    }

    @Override
    public void onClick(View v) {
        this.fragment.historyArrow.setBackgroundResource(TR.drawable.gg_btn_username_history_expand);
        this.fragment. showUsernameHistory(this.history);
    }
}
