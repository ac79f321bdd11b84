// Stand-in for Firebase (firebase-common), written for this project: there is no Firebase backend here.
// FirebaseApp only remembers the application context so the other Firebase stand-ins can reach resources.
package com.google.firebase;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) { this.context = context; }

    /** Returns the default app; a new application context (e.g. a new test) replaces the remembered one. */
    @Nullable
    public static synchronized FirebaseApp initializeApp(@NonNull Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) instance = new FirebaseApp(app);
        return instance;
    }

    @NonNull
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Call FirebaseApp.initializeApp(Context) first.");
        return instance;
    }

    @NonNull
    public Context getApplicationContext() { return context; }

    @NonNull
    public String getName() { return "[DEFAULT]"; }
}
