/* Stub: hands on to Codename One's Form. */
package com.codename1.p;

import com.codename1.ui.Component;
import com.codename1.ui.Form;
import com.codename1.ui.layouts.Layout;

public class v extends Form implements l_2 {
    public void b(String title) { setTitle(title); }
    public void a(Layout layout) { setLayout(layout); }
    public void i(boolean scrollable) { setScrollableY(scrollable); }
    public void a(Object constraint, l_2 c) { addComponent(constraint, (Component) c); }
    public void a(l_2 c) { add((Component) c); }
    public void ce() { show(); }
}
