/* Stub: hands on to Codename One's Dialog; ce() shows it without blocking the caller. */
package com.codename1.p;

import com.codename1.ui.Component;
import com.codename1.ui.Dialog;
import com.codename1.ui.layouts.Layout;

public class p extends Dialog implements l_2 {
    public p(Layout layout) { super(layout); }
    public void b(String title) { setTitle(title); }
    public p r(l_2 c) { add((Component) c); return this; }
    public void i(boolean scrollable) { setScrollableY(scrollable); }
    public void G(boolean dispose) { setDisposeWhenPointerOutOfBounds(dispose); }
    public void ce() { showModeless(); }
    public void cg() { dispose(); }
}
