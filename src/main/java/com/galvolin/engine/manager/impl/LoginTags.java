package com.galvolin.engine.manager.impl;

/**
 * Log tag of the Google and Facebook sign-in helpers and their login requests.
 */
final class LoginTags {
    static final String TAG = "SignIn";
}
