/*
 * Replaces the content of the user center's container with the given page. showPage posts it to
 * the main thread.
 */
package com.galvolin.ui.user;

import android.support.v4.app.Fragment;

import com.galvolin.utils.TR;

/**
 * 切換頁面執行緒 - 在主執行緒中替換用戶中心的頁面
 */
class ShowPageRunnable implements Runnable {

    final OriginalUserCenterActivity activity;
    final Fragment page;

    ShowPageRunnable(OriginalUserCenterActivity activity, Fragment page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void run() {
        // A reply may arrive after the user center has closed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, where commit would throw. The page may then be missing after a restore.
        activity.fragmentManager.beginTransaction().replace(TR.id.gg_stage_container, page).commitAllowingStateLoss();
    }
}
