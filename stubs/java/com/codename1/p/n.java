/* Stub: hands on to Codename One's Container. */
package com.codename1.p;

import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.layouts.Layout;

public class n extends Container implements l_2 {
    public n(Layout layout) { super(layout); }
    public n r(l_2 c) { add((Component) c); return this; }
    public l_2 r() { return (l_2) getLeadParent(); }
    public void a(l_2 c) { addComponent((Component) c); }
    public void a(Object constraint, l_2 c) { addComponent(constraint, (Component) c); }
    public void b(Object constraint, l_2 c) { add(constraint, (Component) c); }
    public void i(boolean scrollable) { setScrollableY(scrollable); }
    public void F() { revalidate(); }
}
