/* Stub: hands on to Codename One's CheckBox. */
package com.codename1.p;

import com.codename1.ui.CheckBox;

public class i_2 extends CheckBox implements l_2 {
    public i_2(String text) { super(text); }
    public void i(boolean selected) { setSelected(selected); }
    public boolean C() { return isSelected(); }
}
