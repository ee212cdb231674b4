/* Stub: hands on to Bouncy Castle's MD5Digest. */
package org.a.a.a;

import org.bouncycastle.crypto.digests.MD5Digest;

public class b extends MD5Digest {
    public void a(byte[] in, int off, int len) { update(in, off, len); }
    public int d() { return getDigestSize(); }
    public int b(byte[] out, int off) { return doFinal(out, off); }
}
