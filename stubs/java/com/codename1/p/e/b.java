/* Stub: Codename One's BoxLayout. */
package com.codename1.p.e;

public class b extends com.codename1.ui.layouts.BoxLayout {
    public b(int axis) { super(axis); }
}
