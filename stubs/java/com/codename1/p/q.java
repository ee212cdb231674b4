/* Stub: hands on to Codename One's Display. As the stand-in for the device, it gives an id it made
   once and kept in Preferences where the platform gives none. */
package com.codename1.p;

import com.codename1.io.Preferences;
import com.codename1.ui.Display;

public class q {
    private static final q INSTANCE = new q();

    public static q c() { return INSTANCE; }

    public String ad() {
        String id = Display.getInstance().getUdid();
        if (id == null) {
            id = Preferences.get("deviceId", null);
            if (id == null) {
                id = java.util.UUID.randomUUID().toString();
                Preferences.set("deviceId", id);
            }
        }
        return id;
    }

    public void a(Runnable r) { Display.getInstance().callSerially(r); }
}
