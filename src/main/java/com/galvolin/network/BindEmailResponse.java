/*
 * Dispatches the bind-email result to the owning BindEmailRequest. On success it returns the email
 * address captured when this handler was constructed, not anything read from the reply.
 */
package com.galvolin.network;

import com.galvolin.utils.GalvolinString;

class BindEmailResponse implements Response {
    final BindEmailRequest request;
    final String email;

    BindEmailResponse(BindEmailRequest request, String email) {
        this.request = request;
        this.email = email;
    }

    @Override
    public void onResponse(Result result) {
        int code = result.getCode();
        // Only code 0 counts as success, and the reply's data is never read here.
        if (code == 0) {
            request.onBindEmailSuccess(email);
        } else { // error
            // -104, -117 and -116 each have a dedicated message constant. Every other nonzero code
            // falls to NetworkUtil's common message for that code.
            switch (code) {
                case -104:
                    request.onBindEmailFailed(code, GalvolinString.network_login_password_incorrect);
                    break;

                case -117:
                    request.onBindEmailFailed(code, GalvolinString.network_email_has_been_bound);
                    break;

                case -116:
                    request.onBindEmailFailed(code, GalvolinString.email_format_incorrect);
                    break;

                default:
                    request.onBindEmailFailed(code, NetworkUtil.getCommonErrorMessage(code));
                    break;
            }

        }
    }
}
