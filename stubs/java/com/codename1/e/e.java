/* Stub: hands on to Codename One's SpanLabel. */
package com.codename1.e;

import com.codename1.components.SpanLabel;
import com.codename1.p.l_2;

public class e extends SpanLabel implements l_2 {
    public e(String text) { super(text); }
    public void a(String text) { setText(text); }
}
