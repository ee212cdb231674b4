/* Stub: hands on to Codename One's Picker. */
package com.codename1.p.i;

import com.codename1.p.l_2;
import com.codename1.ui.spinner.Picker;

import java.util.Date;

public class k extends Picker implements l_2 {
    public void y(int type) { setType(type); }
    public void b(String text) { setText(text); }
    public void a(String... strings) { setStrings(strings); }
    public String bO() { return getText(); }
    public Date cf() { return getDate(); }
    public int ci() { return getTime(); }
}
