/* Stub: hands on to Codename One's Log. */
package com.codename1.g;

public class l {
    public static void a(Throwable t) { com.codename1.io.Log.e(t); }
}
