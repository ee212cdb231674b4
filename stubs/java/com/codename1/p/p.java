/* Stub: hands on to Codename One's Dialog; ce() shows it without blocking the caller. */
package com.codename1.p;

import com.codename1.ui.Component;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.layouts.Layout;

public class p extends Dialog implements l_2 {
    public p(Layout layout) { super(layout); }
    public void b(String title) { setTitle(title); }
    public p r(l_2 c) { add((Component) c); return this; }
    public void i(boolean scrollable) { setScrollableY(scrollable); }
    public void G(boolean dispose) { setDisposeWhenPointerOutOfBounds(dispose); }
    public void ce() { showModeless(); }
    public void cg() { dispose(); }

    /**
     * Once a plain form has replaced the dialog (a response listener showed it before the request
     * disposed its progress dialog), Codename One's dispose would bring back the form beneath the
     * dialog over it; that step is left out.
     */
    @Override
    public void dispose() {
        if (Display.getInstance().getCurrent() instanceof Dialog) {
            super.dispose();
        }
    }
}
