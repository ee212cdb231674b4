/* Stub: hands on to Codename One's SpanButton. */
package com.codename1.e;

import com.codename1.components.SpanButton;
import com.codename1.p.l_2;

public class d extends SpanButton implements l_2 {
    public void b(String text) { setText(text); }
    public void a(String uiid) { setTextUIID(uiid); }
    public void c(String position) { setIconPosition(position); }
    public void a(com.codename1.p.b.b listener) { addActionListener(listener); }
}
