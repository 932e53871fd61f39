package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

/**
 * Stand-in for Firebase Auth (a sign-in service that can't be had here): a credential with an ID
 * token signs in, any other is refused; signOut clears the user.
 */
public class FirebaseAuth
{
	private static final FirebaseAuth instance = new FirebaseAuth();
	
	private FirebaseUser currentUser;
	
	public static FirebaseAuth getInstance()
	{
		return instance;
	}
	
	public FirebaseUser getCurrentUser()
	{
		return currentUser;
	}
	
	public Task<AuthResult> signInWithCredential(AuthCredential credential)
	{
		if(credential.idToken == null)
		{
			return Tasks.forException(new FirebaseException("The credential has no ID token"));
		}
		currentUser = new FirebaseUser();
		return Tasks.forResult((AuthResult)new AuthResult()
		{
		});
	}
	
	public void signOut()
	{
		currentUser = null;
	}
}
