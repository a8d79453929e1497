// Stand-in for the outside Google sign-in service: its sign-in screen. Tokens are "google-<account>".
package com.galvolin.stub.signin;

public class GoogleSignInActivity extends SignInActivity {
    public GoogleSignInActivity() {
        super("google");
    }
}
