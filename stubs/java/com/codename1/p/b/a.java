/* Stub: hands on to Codename One's ActionEvent. */
package com.codename1.p.b;

import com.codename1.p.l_2;
import com.codename1.ui.events.ActionEvent;

public class a {
    private final ActionEvent event;

    public a(ActionEvent event) { this.event = event; }

    public l_2 g() { return (l_2) event.getComponent(); }
}
