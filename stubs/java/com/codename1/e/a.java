/* Stub: hands on to Codename One's InfiniteProgress. */
package com.codename1.e;

import com.codename1.components.InfiniteProgress;
import com.codename1.ui.layouts.BorderLayout;

public class a extends InfiniteProgress {
    /** A dialog holding this progress over the screen, not yet shown. */
    public com.codename1.p.p b_() {
        com.codename1.p.p d = new com.codename1.p.p(new BorderLayout());
        d.setDialogUIID("Container");
        d.setTintColor(0);
        d.add(BorderLayout.CENTER, this);
        return d;
    }
}
