package com.brirorel.pridecaretripscheduler;

import com.codename1.components.InfiniteProgress;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.layouts.BorderLayout;

/**
 * The infinite progress shown over the screen while a request runs; the request disposes it on
 * completion. It shows and closes without a transition, so the screen beneath is current again at
 * once and a toast the response shows lands there, even when the reply comes back before a
 * transition would have ended.
 */
final class ProgressDialog extends Dialog {

    ProgressDialog() {
        super(new BorderLayout());
        setDialogUIID("Container");
        setTintColor(0);
        setTransitionInAnimator(null);
        setTransitionOutAnimator(null);
        add(BorderLayout.CENTER, new InfiniteProgress());
    }

    /**
     * Once a response listener has shown a new form, disposing this dialog would bring back the
     * form beneath it over the new one; that step is left out.
     */
    @Override
    public void dispose() {
        if (Display.getInstance().getCurrent() instanceof Dialog) {
            super.dispose();
        }
    }
}
