/* Stub: the short name of Codename One's Component, as an interface every stub component implements. */
package com.codename1.p;

import com.codename1.ui.Component;

public interface l_2 {
    default n ak() { return (n) ((Component) this).getParent(); }
    default void a_(String uiid) { ((Component) this).setUIID(uiid); }
    default void a(com.codename1.p.k.d res) { ((Component) this).setInlineStylesTheme(res.r); }
    default void g(String name) { ((Component) this).setName(name); }
    default void b_(boolean visible) { ((Component) this).setVisible(visible); }
}
