// Stand-in for Firebase Remote Config (the config service can't be reached here).
// Scope: the calls VersionChecker makes. Values come from the app's defaults resource, an XML
// <defaultsMap><entry><key/><value/></entry>...</defaultsMap> parsed by setDefaults(int);
// fetchAndActivate() has no config server to ask: the values the project's console would hold are
// read from system properties "firebase.remoteconfig.<key>" (none set: it activates nothing).
// Activated values take precedence over the defaults.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    private static final String CONSOLE_PREFIX = "firebase.remoteconfig.";

    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Drops the defaults and values set so far. */
    public synchronized Task<Void> reset() {
        defaults.clear();
        activated.clear();
        return Task.forResult(null);
    }

    /**
     * Ignores the settings, unlike Firebase, which applies them, such as the minimum fetch
     * interval.
     */
    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    public synchronized void setDefaults(int resourceId) {
        XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("key".equals(tag)) {
                        key = "";
                    } else if ("value".equals(tag)) {
                        value = "";
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) {
                            defaults.put(key, value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("bad defaults resource " + resourceId, e);
        } finally {
            parser.close();
        }
    }

    public synchronized Task<Boolean> fetchAndActivate() {
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(CONSOLE_PREFIX)) {
                activated.put(name.substring(CONSOLE_PREFIX.length()), System.getProperty(name));
            }
        }
        // Reports true whenever any matching property is set, even on repeat calls; Firebase
        // reports true only when newly fetched values were activated.
        return Task.forResult(!activated.isEmpty());
    }

    public synchronized String getString(String key) {
        String value = activated.containsKey(key) ? activated.get(key) : defaults.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }
}
