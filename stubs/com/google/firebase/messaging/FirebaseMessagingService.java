// Stand-in for Firebase Cloud Messaging's service base class, written for this project. No FCM connection:
// onNewToken/onMessageReceived are overridable no-ops. The host or a test can deliver a message by starting
// the service with action "com.google.android.c2dm.intent.RECEIVE" (extras as in RemoteMessage(Bundle)),
// a new token with action "com.google.firebase.messaging.NEW_TOKEN" and extra "token", or by calling
// onMessageReceived(new RemoteMessage(data, notification)) directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onNewToken(@NonNull String token) {}

    public void onMessageReceived(@NonNull RemoteMessage message) {}

    public void onDeletedMessages() {}

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_RECEIVE.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
            } else if (ACTION_NEW_TOKEN.equals(intent.getAction()) && intent.getStringExtra("token") != null) {
                onNewToken(intent.getStringExtra("token"));
            }
        }
        stopSelfResult(startId);
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) { return null; }
}
