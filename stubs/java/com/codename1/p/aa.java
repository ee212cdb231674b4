/* Stub: hands on to Codename One's Label. */
package com.codename1.p;

import com.codename1.ui.Image;
import com.codename1.ui.Label;

public class aa extends Label implements l_2 {
    public aa() { }
    public aa(String text, String uiid) { super(text, uiid); }
    public void e(Image icon) { setIcon(icon); }
}
