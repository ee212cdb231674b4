/* Stub: hands on to Codename One's TextField. */
package com.codename1.p;

import com.codename1.ui.TextField;

public class ap extends TextField implements l_2 {
    public void h(String hint) { setHint(hint); }
    public void e(int constraint) { setConstraint(constraint); }
    public String r() { return getText(); }
}
