/* Stub: Codename One's GridLayout. */
package com.codename1.p.e;

public class d extends com.codename1.ui.layouts.GridLayout {
    public d(int rows, int columns) { super(rows, columns); }
}
