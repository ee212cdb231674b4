package com.brirorel.pridecaretripscheduler;

import com.codename1.components.ToastBar;
import com.codename1.io.Preferences;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.TextArea;

import javax.swing.SwingUtilities;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.fail;

/** Starts the real Codename One Display the way the simulator does, and reads and taps the screen. */
abstract class AppTestSupport {

    static synchronized void startDisplay() throws Exception {
        if (Display.isInitialized()) {
            return;
        }
        System.setProperty("dskin", "/iPhoneX.skin");
        SwingUtilities.invokeAndWait(() -> Display.init(null));
        TripScheduler app = new TripScheduler();
        onEdt(() -> { app.init(null); return null; });
    }

    /** A new start of the app, with the given stored login state (null: none). */
    static void startApp(String loginState) throws Exception {
        startDisplay();
        onEdt(() -> {
            Preferences.set("loginState", loginState);
            new TripScheduler().start();
            return null;
        });
    }

    static <T> T onEdt(Callable<T> task) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        Display.getInstance().callSeriallyAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception ex) {
                error.set(ex);
            }
        });
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return result.get();
    }

    static Form current() {
        return onEdt(() -> Display.getInstance().getCurrent());
    }

    /** The component showing exactly this text on the current form, toasts included, or null. */
    static Component find(String text) {
        return onEdt(() -> {
            Form f = Display.getInstance().getCurrent();
            Component c = find(f.getContentPane(), text);
            return c != null ? c : find(f.getLayeredPane(ToastBar.class, true), text);
        });
    }

    private static Component find(Container root, String text) {
        for (int i = 0; i < root.getComponentCount(); i++) {
            Component c = root.getComponentAt(i);
            if ((c instanceof Label && text.equals(((Label) c).getText()))
                    || (c instanceof TextArea && text.equals(((TextArea) c).getText()))) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits up to ten seconds for the text to show, and returns its component. */
    static Component waitFor(String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Component c = find(text);
            if (c != null) {
                return c;
            }
            Thread.sleep(100);
        }
        fail("never shown: " + text);
        return null;
    }

    /** Taps the button that shows this text, once it shows. */
    static void tap(String text) throws InterruptedException {
        Button b = (Button) waitFor(text);
        onEdt(() -> {
            b.pressed();
            b.released();
            return null;
        });
    }
}
