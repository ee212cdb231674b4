/* Stub: Codename One's ActionListener under its short name. */
package com.codename1.p.b;

import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

public interface b extends ActionListener<ActionEvent> {
    void a(com.codename1.p.b.a evt);

    default void actionPerformed(ActionEvent evt) { a(new com.codename1.p.b.a(evt)); }
}
