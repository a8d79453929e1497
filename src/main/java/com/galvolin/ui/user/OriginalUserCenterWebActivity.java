/*
 * Web user center. It builds a page URL from the intent's user id, login token and orientation and
 * loads it in a WebView with JavaScript enabled. Both the close button and back go through one
 * confirmation dialog before the page closes. On destroy it shows the toolbar again, and a failure
 * there is only logged.
 */
package com.galvolin.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.network.NetworkUtil;
import com.galvolin.utils.Debug;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.TR;

/**
 * 網頁用戶中心 - 由懸浮圖示開啟, 顯示用戶的網頁
 * Extras: "userId", "loginToken" and "screen_orientation" (int). The float icon shows again when
 * the page closes.
 */
public class OriginalUserCenterWebActivity extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(TR.layout.gg_web_page);
        ((TextView) this.findViewById(TR.id.gg_title)).setText(TR.string.gg_page_user_center_title);
        this.findViewById(TR.id.gg_iv_close).setOnClickListener(new WebCloseClickListener(this));

        webView = (WebView) this.findViewById(TR.id.gg_wv_page);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new UserCenterWebViewClient(this));

        Intent intent = this.getIntent();
        // Extras are appended as they are, and a missing string extra becomes the text "null". For
        // example, user "u1", token "t1" and orientation 1 give
        // .../usercenter/page?user_id=u1&login_token=t1&orientation=1.
        String url = NetworkUtil.getServerUrl() + "/usercenter/page?user_id=" + intent.getStringExtra("userId")
                + "&login_token=" + intent.getStringExtra("loginToken")
                + "&orientation=" + intent.getIntExtra("screen_orientation", 0);
        // The load is deferred through the WebView's post, so it runs later on the main thread
        // rather than inside onCreate.
        webView.post(new LoadUrlRunnable(this, url));
    }

    /**
     * 關閉確認對話框 - 關閉或取消
     */
    void showCloseDialog() {
        new AlertDialog.Builder(this)
                .setMessage(GalvolinString.page_close_message)
                .setPositiveButton(GalvolinString.page_close, new FinishDialogClickListener(this))
                .setNegativeButton(GalvolinString.page_cancel, new DismissDialogClickListener(this))
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly. Without this override the activity would close with no
        // confirmation.
        showCloseDialog();
    }

    @Override
    protected void onDestroy() {
        // The platform may have been released while the page was open.
        try {
            GalvolinPlatform.getInstance().getToolbarManager().show();
        } catch (Exception e) {
            Debug.w("OriginalUserCenterWebActivity", "toolbar show");
            Debug.w(e);
        }
        super.onDestroy();
    }
}
