// Stand-in for Firebase Remote Config, written for this project. There is no server: the active values are
// the in-app defaults. setDefaultsAsync(xmlResId) really parses the app's defaults XML
// (<defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>) using the context kept by
// FirebaseApp. As in the real library, each setDefaultsAsync call replaces the previous defaults.
// All Tasks are already-completed Tasks from the real play-services-tasks library.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    private static FirebaseRemoteConfig instance;

    private volatile Map<String, String> defaults = Collections.emptyMap();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {}

    @NonNull
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp.getInstance(); // like the real library: needs an initialized FirebaseApp
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    @NonNull
    public Task<Void> setConfigSettingsAsync(@NonNull FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    @NonNull
    public FirebaseRemoteConfigSettings getConfigSettings() { return settings; }

    @NonNull
    public Task<Void> setDefaultsAsync(@NonNull Map<String, Object> values) {
        Map<String, String> copy = new HashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            if (v != null) copy.put(e.getKey(), v instanceof byte[] ? new String((byte[]) v) : String.valueOf(v));
        }
        defaults = copy;
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser p = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String key = null, value = null;
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    String name = p.getName();
                    if ("entry".equals(name)) { key = null; value = null; }
                    else if ("key".equals(name)) key = p.nextText();
                    else if ("value".equals(name)) value = p.nextText();
                } else if (ev == XmlPullParser.END_TAG && "entry".equals(p.getName())) {
                    if (key != null && value != null) parsed.put(key, value);
                    else Log.w(TAG, "Defaults entry without key or value, skipped (key=" + key + ")");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Encountered an error while parsing the defaults XML file.", e);
        }
        defaults = parsed;
        return Tasks.forResult(null);
    }

    /** No server: nothing new is fetched, the defaults stay active; the Task succeeds with true. */
    @NonNull
    public Task<Boolean> fetchAndActivate() {
        Log.d(TAG, "No Remote Config backend in this build; serving in-app defaults (" + defaults.size() + " keys)");
        return Tasks.forResult(true);
    }

    @NonNull
    public String getString(@NonNull String key) {
        String v = defaults.get(key);
        return v != null ? v : DEFAULT_VALUE_FOR_STRING;
    }
}
