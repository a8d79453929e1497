/*
 * Click handler for the floating icon. With a logged-in user it opens a web activity carrying the
 * user's id, token and screen orientation, then hides the icon; with no user it shows a toast and
 * leaves the icon as it is.
 */
package com.galvolin.service;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.ui.user.OriginalUserCenterWebActivity;
import com.galvolin.utils.TR;

class FloatClickListener implements View.OnClickListener {

  final SuspensionWindowService service;

  FloatClickListener(final SuspensionWindowService service) {
    this.service = service;
  }

  @Override
  public void onClick(final View v) {
    final Intent intent = new Intent(service,
        OriginalUserCenterWebActivity.class);
    if (GalvolinController.getInstance().getUserSession()
        .getActiveUser() == null) {
      Toast.makeText(service, TR.string.gg_unlogin, Toast.LENGTH_LONG).show();
      return;
    }

    final String userId = GalvolinController.getInstance().getUserSession()
        .getActiveUser().getUserId();
    final String loginToken = GalvolinController.getInstance()
        .getUserSession().getActiveUser().getToken();
    intent.putExtra("userId", userId);
    intent.putExtra("loginToken", loginToken);
    // NEW_TASK is required because the activity is started from a Service context, not an
    // Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(
        "screen_orientation",
        GalvolinController.getInstance().getScreenOrientation());
    service.startActivity(intent);
    service.setFloatViewVisibility(false);
  }

}
