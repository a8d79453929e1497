/*
 * Runs whenever the history popup closes, whether after a row pick, an outside touch or the
 * fragment's destroy, and switches the arrow back to its closed image.
 */
package com.galvolin.ui.origin;

import android.widget.PopupWindow;

import com.galvolin.utils.TR;

class HistoryPopupDismissListener implements PopupWindow.OnDismissListener {

    final LoginFragment fragment;

    HistoryPopupDismissListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.rootView.findViewById(TR.id.gg_iv_username_history).setBackgroundResource(TR.drawable.gg_btn_username_history_close);
    }
}
