package com.galvolin.ui.user;

/**
 * 清除輸入框執行緒 - 在主執行緒中清除郵件輸入框
 */
class BindEmailClearRunnable implements Runnable {
    
    final BindEmailFragment fragment;

    /**
     * 建構子
     * @param fragment BindEmailFragment 實例
     */
    BindEmailClearRunnable(BindEmailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 執行清除操作
     * 清空郵件輸入框的內容
     */
    @Override
    public void run() {
        // Writes to a view, so it must run on the main thread after emailInput has been created.
        fragment.emailInput.setText("");
    }
}
