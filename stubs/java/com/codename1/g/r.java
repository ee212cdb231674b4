/* Stub: hands on to Codename One's Preferences. */
package com.codename1.g;

import com.codename1.io.Preferences;

public class r {
    public static String b(String key, String def) { return Preferences.get(key, def); }
    public static void a(String key, String value) { Preferences.set(key, value); }
}
