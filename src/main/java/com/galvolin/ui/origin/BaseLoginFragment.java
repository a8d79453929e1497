/*
 * Base for the login activity's stage fragments. When a stage attaches, its title goes to the
 * activity's heading. Stages may also react to being left or to back presses. The validators run a
 * VerifyUtil check and treat any non-null result as an error message, reporting it through
 * showError, which toasts it and shakes the stage container. finishLogin closes the progress
 * dialog and the host activity, first dispatching a UserLoginEvent with code 1 when canceled is
 * true.
 */
package com.galvolin.ui.origin;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.UserLoginEvent;
import com.galvolin.utils.VerifyUtil;

public abstract class BaseLoginFragment extends Fragment {

    protected String getTitle() {
        return "";
    }

    /**
     * The host must be an OriginalLoginActivity; any other host makes this cast throw
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        ((OriginalLoginActivity)this.getActivity()).setStageTitle(this.getTitle());
        super.onAttach(context);
    }

    protected void onStageShown() {

    }

    protected void finishLogin(boolean canceled) {
        if (canceled) {
            GalvolinController.getInstance().getEventManager().dispatchEvent(new UserLoginEvent(1, null));
        }
        GalvolinController.getInstance().closeProgressDialog();
        this.getActivity().finish();
    }

    protected boolean isValidUsername(String username) {
        String error = VerifyUtil.checkUsername(username);
        if (error != null) {
            this.showError(error);
            return false;
        }

        return true;
    }

    protected boolean isValidPassword(String password) {
        String error = VerifyUtil.checkPassword(password);
        if (error != null) {
            this.showError(error);
            return false;
        }

        return true;
    }

    protected boolean isValidRegistration(String username, String password) {
        String error = VerifyUtil.checkUsernameAndPassword(username, password);
        if (error != null) {
            this.showError(error);
            return false;
        }

        return true;
    }

    protected void onBackPressed() {
    }

    protected void showError(String error) {
        GalvolinController.getInstance().showToast(error);
        this.shakeStage();
    }

    protected void shakeStage() {
        ((OriginalLoginActivity)this.getActivity()).shakeStage();
    }
}
