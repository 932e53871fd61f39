package com.google.firebase.auth;

/**
 * Stand-in for the result of a Firebase Auth sign-in (a sign-in service that can't be had here).
 */
public interface AuthResult
{
}
