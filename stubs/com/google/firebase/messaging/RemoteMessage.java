// Stand-in for Firebase Cloud Messaging's RemoteMessage, written for this project: a plain holder of a
// message's data map and optional notification part, built by the host or a test (there is no FCM server).
package com.google.firebase.messaging;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    @Nullable private final Notification notification;

    public RemoteMessage(@Nullable Map<String, String> data, @Nullable Notification notification) {
        this.data = Collections.unmodifiableMap(data == null ? new HashMap<>() : new HashMap<>(data));
        this.notification = notification;
    }

    /** From FCM-style intent extras: "gcm.n.title"/"gcm.n.body" (or "gcm.notification.*") form the
     *  notification, other string extras not starting with "google."/"gcm." are the data. */
    @SuppressWarnings("deprecation")
    public RemoteMessage(@NonNull Bundle extras) {
        Map<String, String> d = new HashMap<>();
        for (String k : extras.keySet()) {
            Object v = extras.get(k);
            if (v instanceof String && !k.startsWith("google.") && !k.startsWith("gcm.")
                    && !k.equals("from") && !k.equals("collapse_key") && !k.equals("message_type")) d.put(k, (String) v);
        }
        data = Collections.unmodifiableMap(d);
        String title = first(extras, "gcm.n.title", "gcm.notification.title");
        String body = first(extras, "gcm.n.body", "gcm.notification.body");
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    private static String first(Bundle b, String a, String c) { return b.getString(a) != null ? b.getString(a) : b.getString(c); }

    @NonNull
    public Map<String, String> getData() { return data; }

    @Nullable
    public Notification getNotification() { return notification; }

    public static class Notification {
        @Nullable private final String title;
        @Nullable private final String body;

        public Notification(@Nullable String title, @Nullable String body) {
            this.title = title;
            this.body = body;
        }

        @Nullable
        public String getTitle() { return title; }

        @Nullable
        public String getBody() { return body; }
    }
}
