/* Stub: Codename One's DataChangedListener under its short name. */
package com.codename1.p.b;

public interface d {
    void a(int type, int index);
}
