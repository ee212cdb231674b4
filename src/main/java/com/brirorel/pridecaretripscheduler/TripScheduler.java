/*
 * Loads the theme on init, then on start shows again the form that stop saved, if there is one, or
 * else opens a new LoginForm; destroy does nothing.
 */
package com.brirorel.pridecaretripscheduler;

import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.plaf.UIManager;

/**
 * The app's Codename One lifecycle class.
 */
public class TripScheduler {
    private Form current;

    public void init(Object context) {
        UIManager.initFirstTheme("/theme");
    }

    public void start() {
        if (current != null) {
            current.show();
            return;
        }
        new LoginForm().show();
    }

    public void stop() {
        current = Display.getInstance().getCurrent();
    }

    public void destroy() {
    }
}
