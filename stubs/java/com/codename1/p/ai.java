/* Stub: hands on to Codename One's RadioButton. */
package com.codename1.p;

import com.codename1.ui.RadioButton;

public class ai extends RadioButton implements l_2 {
    public ai(String text) { super(text); }
    public void I(boolean selected) { setSelected(selected); }
    public boolean C() { return isSelected(); }
}
