// Stand-in for the outside sign-in services (Google, Facebook): a plain screen in place of their
// sign-in flow. Not the services' code.
package com.galvolin.stub.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sign in finishes with RESULT_OK and the token "service-account" in the extra EXTRA_TOKEN; Cancel
 * (or back) finishes with RESULT_CANCELED. Views: android.R.id.edit (account name),
 * android.R.id.button1 (Sign in), android.R.id.button2 (Cancel).
 */
public abstract class SignInActivity extends Activity {
    public static final String EXTRA_TOKEN = "token";

    private final String service;

    SignInActivity(String service) {
        this.service = service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView title = new TextView(this);
        title.setText(service + " sign-in (stand-in)");

        final EditText account = new EditText(this);
        account.setId(android.R.id.edit);
        account.setText("player");

        Button signIn = new Button(this);
        signIn.setId(android.R.id.button1);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, service + "-" + account.getText().toString().trim()));
            finish();
        });

        Button cancel = new Button(this);
        cancel.setId(android.R.id.button2);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(title);
        layout.addView(account);
        layout.addView(signIn);
        layout.addView(cancel);
        setContentView(layout);
    }
}
