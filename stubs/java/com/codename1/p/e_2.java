/* Stub: hands on to Codename One's ButtonGroup. */
package com.codename1.p;

import com.codename1.ui.ButtonGroup;

public class e_2 extends ButtonGroup {
    public e_2(ai... buttons) { super(buttons); }
}
