/* Stub: hands on to Codename One's Base64. */
package com.codename1.q;

import com.codename1.util.Base64;

public class a_2 {
    public static String b(byte[] bytes) { return Base64.encode(bytes); }
}
