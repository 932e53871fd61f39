package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Stand-in for Google sign-in's client (a sign-in service that can't be had here).
 */
public class GoogleSignInClient
{
	/**
	 * The sign-in intent stands for Google's account picker, which Android runs. The picker
	 * answers with the chosen account in the extras EXTRA_ID and EXTRA_ID_TOKEN.
	 */
	public Intent getSignInIntent()
	{
		return new Intent(GoogleSignIn.ACTION_SIGN_IN);
	}
}
