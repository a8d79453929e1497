// Stand-in for the outside Facebook sign-in service: its sign-in screen. Tokens are "facebook-<account>".
package com.galvolin.stub.signin;

public class FacebookSignInActivity extends SignInActivity {
    public FacebookSignInActivity() {
        super("facebook");
    }
}
