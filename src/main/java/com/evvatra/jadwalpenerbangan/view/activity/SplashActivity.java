/*
 * Splash screen that also gates entry behind Google sign-in through Firebase Authentication.
 * onCreate shows the app version and, after a 3-second delay, opens MainActivity if a Firebase
 * user already exists; otherwise the sign-in button is shown and is the way forward. Pressing it
 * runs signIn, which launches the Google sign-in intent, and onActivityResult passes the returned
 * account to firebaseAuthWithGoogle, whose completion listener closes the progress dialog and
 * opens MainActivity on success. onWindowFocusChanged repeats the button visibility check whenever
 * the window regains focus, and onDestroy cancels the pending delayed launch.
 */
package com.evvatra.jadwalpenerbangan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.evvatra.jadwalpenerbangan.R;
import com.evvatra.jadwalpenerbangan.helper.NetworkHelper;

public class SplashActivity extends AppCompatActivity {

    public static final String NAME = "SplashActivity";

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Request code tagging the sign-in intent so onActivityResult can tell its result apart from
     * any other.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Delay in milliseconds before the splash checks for a signed-in user.
     */
    private static final long SPLASHTIME = 3000;
    private FirebaseAuth firebaseAuth;

    private TextView txtTitle;
    private TextView txtDeveloper;
    private TextView txtDescription;
    private TextView txtVersion;
    private Button btnSignIn;
    /**
     * Shared between signIn, which shows it, and the two result paths, which dismiss it; their
     * null checks cover results arriving when it was never created.
     */
    private MaterialDialog materialDialog;
    /**
     * Bound to the looper of the thread constructing the activity, the main thread, so the delayed
     * runnable runs on the UI thread and onDestroy can clear it.
     */
    private final Handler handler = new Handler();

    /**
     * One listener that compares view ids, so only a click on btnSignIn starts signIn.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (view.getId() == btnSignIn.getId()) {
                    signIn();
                }
            } catch (Exception ex) {
                Log.e(NAME, "Can't click");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            firebaseAuth = FirebaseAuth.getInstance();

            txtTitle = findViewById(R.id.txtTitle);
            txtDescription = findViewById(R.id.txtDescription);
            txtDeveloper = findViewById(R.id.txtDeveloper);
            txtVersion = findViewById(R.id.txtVersion);
            btnSignIn = findViewById(R.id.btnSignIn);

            // versionName comes from the installed package info; a version name of 1.2 is shown as
            // "v.1.2".
            String version = "v." + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            txtVersion.setText(version);

            if (firebaseAuth.getCurrentUser() == null) {
                btnSignIn.setVisibility(View.VISIBLE);
                btnSignIn.setOnClickListener(onClickListener);
            } else {
                btnSignIn.setVisibility(View.GONE);
            }

            // The runnable checks the user only once, at the end of the delay; a user who signs in
            // later is sent on by firebaseAuthWithGoogle instead. MainActivity is started without
            // finishing the splash.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (firebaseAuth.getCurrentUser() != null) {
                        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(mainIntent);
                    }

                }
            }, SPLASHTIME);
        } catch (Exception ex) {
            Log.e(NAME, "Can't create activity");
        }
    }

    @Override
    protected void onDestroy() {
        // A null token clears every pending callback, cancelling the delayed launch so
        // MainActivity is not opened from a destroyed splash.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after the Google sign-in screen closes, re-evaluates
        // whether the button should show; setting the listener again just replaces the same one.
        if (hasFocus) {
            try {
                if (firebaseAuth.getCurrentUser() == null) {
                    btnSignIn.setVisibility(View.VISIBLE);
                    btnSignIn.setOnClickListener(onClickListener);
                } else {
                    btnSignIn.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                Log.e(NAME, "Can't Window Focus Changed");
            }
        }
    }

    private void signIn() {
        try {
            // The connection check comes first, so offline users go to NoConnectionActivity
            // whether or not they are signed in.
            if (NetworkHelper.hasConnection(this)) {

                if (firebaseAuth.getCurrentUser() == null) {

                    // Indeterminate progress dialog, kept open until the Google or Firebase step
                    // reports back.
                    materialDialog = new MaterialDialog.Builder(SplashActivity.this)
                            .title(R.string.action_signin_google)
                            .progress(true, 0)
                            .content(R.string.message_please_wait)
                            .show();

                    // Requesting the ID token for the web client id is what lets
                    // firebaseAuthWithGoogle build a Firebase credential from the account; email
                    // is requested as well.
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(getString(R.string.default_web_client_id))
                            .requestEmail()
                            .build();

                    GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, gso);
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, RC_SIGN_IN);
                } else {
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                }
            } else {
                Intent noConnectionIntent = new Intent(SplashActivity.this, NoConnectionActivity.class);
                startActivity(noConnectionIntent);
            }
        } catch (Exception ex) {
            Log.e(NAME, "Can't sign in");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == RC_SIGN_IN) {
                // getResult throws ApiException when the Google sign-in yields no account, such as
                // when the user cancels, and that path closes the dialog and shows the failure
                // snackbar. On success the dialog stays open, and the success line is logged when
                // the Firebase step has only been started.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    firebaseAuthWithGoogle(account);
                    Log.i(NAME, "Login is success");
                } catch (ApiException e) {
                    Log.i(NAME, "Login is fail");
                    if (materialDialog != null) {
                        materialDialog.dismiss();
                    }
                    Snackbar.make(btnSignIn, R.string.message_authentication_failed, Snackbar.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            Log.e(NAME, "Can't activity result");
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        try {
            Log.d(NAME, "firebaseAuthWithGoogle:" + acct.getId());
            // The credential is built from the Google ID token alone, with null for the access
            // token.
            AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
            // Passing the activity scopes the listener to it, so it is removed when the activity
            // stops rather than firing on a stopped screen.
            firebaseAuth.signInWithCredential(credential)
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            try {
                                // The dialog closes before the outcome is checked, so it goes away
                                // on both success and failure.
                                if (materialDialog != null) {
                                    materialDialog.dismiss();
                                }
                                if (task.isSuccessful()) {
                                    Log.d(NAME, "signInWithCredential:success");
                                    firebaseAuth.getCurrentUser();
                                    // Hiding the button before moving on keeps it hidden if the
                                    // user comes back to the splash.
                                    btnSignIn.setVisibility(View.GONE);

                                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                                    startActivity(mainIntent);

                                } else {
                                    Log.w(NAME, "signInWithCredential:failure", task.getException());
                                    Snackbar.make(btnSignIn, R.string.message_authentication_failed, Snackbar.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                Log.e(NAME, "Can't on complete");
                            }
                        }
                    });
        } catch (Exception ex) {
            Log.e(NAME, "Can't firebase auth with google");
        }
    }
}
