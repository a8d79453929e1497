// Stand-in for the outside Google sign-in service's API: opens the stand-in sign-in screen and
// reads its id token.
package com.galvolin.stub.signin;

import android.content.Context;
import android.content.Intent;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static Intent getSignInIntent(Context context) {
        return new Intent(context, GoogleSignInActivity.class);
    }

    /** The id token of a RESULT_OK result, null if it has none. */
    public static String getIdToken(Intent data) {
        return data == null ? null : data.getStringExtra(SignInActivity.EXTRA_TOKEN);
    }
}
