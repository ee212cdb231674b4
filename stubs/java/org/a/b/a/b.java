/* Stub: hands on to Bouncy Castle's Hex. */
package org.a.b.a;

import org.bouncycastle.util.encoders.Hex;

public class b {
    public static byte[] a(byte[] bytes) { return Hex.encode(bytes); }
}
