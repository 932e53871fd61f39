package com.google.firebase.auth;

/**
 * Stand-in for the signed-in Firebase user (a sign-in service that can't be had here).
 */
public class FirebaseUser
{
}
