/* Stub: hands on to Codename One's Button. */
package com.codename1.p;

import com.codename1.ui.Button;

public class d_2 extends Button implements l_2 {
    public d_2() { }
    public d_2(String text) { super(text); }
    public void b(String text) { setText(text); }
    public void a(com.codename1.p.b.b listener) { addActionListener(listener); }
}
