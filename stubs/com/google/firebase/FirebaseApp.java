package com.google.firebase;

/**
 * Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common), which Maven Central
 * does not serve. The app only names the type (CrashInitializer.initialize); no Firebase project
 * is set up here.
 */
public class FirebaseApp {
}
