/*
 * Example host screen that initialises the SDK and registers a login handler. It wires four
 * buttons to login, user centre, payment and logout, and forwards each lifecycle, result and
 * permission call to the platform. Status texts from SDK callbacks reach the screen through
 * showStatus on the UI thread.
 */
package com.meldavio.qkgb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.entity.User;
import com.galvolin.event.handler.ExitHandler;
import com.galvolin.event.handler.UserLoginHandler;
import com.galvolin.manager.PaymentManager;

/**
 * The example game screen: the host's part, calling the SDK the way a game does.
 */
public class GameActivity extends Activity implements GalvolinPlatform.PlatformInitCompleteCallback {
	TextView status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// R here is the game's own resource class, not the SDK's TR lookups.
		setContentView(R.layout.game_activity);
		status = (TextView) findViewById(R.id.game_status);
		// Must run before any getInstance call below; this activity also serves as the init
		// callback.
		GalvolinPlatform.init(this, this);
		// Each outcome goes through showStatus, so it reaches the TextView on the UI thread
		// whichever thread calls it.
		GalvolinPlatform.getInstance().registerEventHandler(new UserLoginHandler() {
			@Override
			protected void onLoginSuccess(User user) {
				showStatus("Logged in: " + user.getName());
			}

			@Override
			protected void onUserCancel() {
				showStatus("Login cancelled");
			}

			@Override
			protected void onLoginFailed() {
				showStatus("Login failed");
			}

			@Override
			protected void onTPLoginFailed(String message) {
				showStatus("Login failed: " + message);
			}
		});
		findViewById(R.id.game_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GalvolinPlatform.getInstance().getUserManager().login(GameActivity.this);
			}
		});
		findViewById(R.id.game_user_center).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GalvolinPlatform.getInstance().getUserManager().showUserCenter(GameActivity.this);
			}
		});
		findViewById(R.id.game_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One example purchase: 0.99 USD for 100 game coins on server "1", for the in-game
				// user "hero-1".
				PaymentManager.PaymentRequest request = new PaymentManager.PaymentRequest();
				request.setProductId("gems_100");
				request.setProductName("100 gems");
				request.setAmount(0.99f);
				request.setCurrency("USD");
				request.setGameCoinAmount(100);
				request.setServerId("1");
				request.setServerName("Server 1");
				request.setGameUserId("hero-1");
				request.setGameUsername("Hero");
				GalvolinPlatform.getInstance().getPaymentManager().pay(GameActivity.this, request);
			}
		});
		findViewById(R.id.game_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GalvolinPlatform.getInstance().getUserManager().logout(GameActivity.this);
			}
		});
	}

	@Override
	public void onPlatformInitComplete(int result) {
		// The tests expect "SDK ready: 0" after a successful start-up check.
		showStatus("SDK ready: " + result);
	}

	void showStatus(final String text) {
		// runOnUiThread runs the task at once on the UI thread and posts it otherwise.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				status.setText(text);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		GalvolinPlatform.getInstance().onActivityStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		GalvolinPlatform.getInstance().onActivityRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GalvolinPlatform.getInstance().onActivityResume();
	}

	@Override
	protected void onPause() {
		// The platform hears of pause and stop before super, but of start, restart and resume
		// after it.
		GalvolinPlatform.getInstance().onActivityPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		GalvolinPlatform.getInstance().onActivityStop();
		super.onStop();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GalvolinPlatform.getInstance().onActivityNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SDK's overlay-permission request, code 1001 in the tests, returns here.
		GalvolinPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The harness answers the SDK's request code 1000 through this method.
		GalvolinPlatform.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back never finishes the activity directly; only confirming the
		// exit dialog calls finish.
		GalvolinPlatform.getInstance().onActivityBackPressed();
		GalvolinPlatform.getInstance().exit(this, new ExitHandler() {
			@Override
			protected void onExitConfirm() {
				finish();
			}

			@Override
			protected void onExitCancel() {
				// Cancelling leaves the activity running.
				showStatus("Exit cancelled");
			}
		});
	}
}
