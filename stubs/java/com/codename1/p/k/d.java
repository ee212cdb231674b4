/* Stub: hands on to Codename One's Resources. */
package com.codename1.p.k;

import com.codename1.ui.Image;
import com.codename1.ui.util.Resources;

public class d {
    public final Resources r;

    private d(Resources r) { this.r = r; }

    public static d e() { return new d(Resources.getGlobalResources()); }

    public Image e(String name) { return r.getImage(name); }
}
