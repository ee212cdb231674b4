/* Stub: hands on to Codename One's Capture. */
package com.codename1.b;

import com.codename1.capture.Capture;

public class a {
    public static String a() { return Capture.capturePhoto(); }
}
