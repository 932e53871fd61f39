package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google sign-in (a sign-in service that can't be had here). The account picker's
 * result carries the account's id and ID token as extras; a result without an id is a cancelled
 * picker.
 */
public final class GoogleSignIn
{
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
	public static final String EXTRA_ID = "id";
	public static final String EXTRA_ID_TOKEN = "idToken";
	
	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options)
	{
		return new GoogleSignInClient();
	}
	
	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data)
	{
		if(data == null || data.getStringExtra(EXTRA_ID) == null)
		{
			return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
		}
		return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_ID_TOKEN)));
	}
}
