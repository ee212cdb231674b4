/* Stub: hands on to Codename One's NetworkManager. */
package com.codename1.g;

import com.codename1.io.NetworkManager;

public class o {
    private static final o INSTANCE = new o();

    public static o e() { return INSTANCE; }

    public void a(e request) { NetworkManager.getInstance().addToQueue(request); }
    public void b(e request) { NetworkManager.getInstance().addToQueueAndWait(request); }
}
