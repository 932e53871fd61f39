package com.google.firebase.auth;

/**
 * Stand-in for a Firebase Auth credential (a sign-in service that can't be had here).
 */
public class AuthCredential
{
	final String idToken;
	
	AuthCredential(String idToken)
	{
		this.idToken = idToken;
	}
}
