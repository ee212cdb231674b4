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
import com.codename1.ui.TextField;

import device.SimulatedDevice;
import scheduler.SchedulerServer;

import javax.swing.SwingUtilities;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Starts the scheduling server's stand-in and the real Codename One Display the way the simulator
 * does, and reads and taps the screen.
 */
abstract class AppTestSupport {
    /** What the server stand-in writes: its mails, trip legs and saved files. */
    static final ByteArrayOutputStream serverOutput = new ByteArrayOutputStream();
    static final File uploads = new File("target/test-uploads");
    static SchedulerServer server;

    static synchronized void startDisplay() throws Exception {
        if (Display.isInitialized()) {
            return;
        }
        startServer(0);
        System.setProperty("scheduler.url", "http://127.0.0.1:" + server.port());
        // Keeps the app's storage (Preferences) apart from the simulator's.
        System.setProperty("user.home", new File("target/test-home").getAbsolutePath());
        System.setProperty("dskin", "/iPhoneX.skin");
        // The simulator's start class: it gives the simulated device its id.
        TripScheduler app = new SimulatedDevice();
        SwingUtilities.invokeAndWait(() -> Display.init(null));
        onEdt(() -> { app.init(null); return null; });
    }

    /** A new start of the app on a new device, with the given stored login state (null: none). */
    static void startApp(String loginState) throws Exception {
        startDisplay();
        onEdt(() -> {
            Preferences.delete("deviceId");
            Preferences.set("loginState", loginState);
            new TripScheduler().start();
            return null;
        });
    }

    static void startServer(int port) throws Exception {
        server = new SchedulerServer(port, new File("stubs/accounts.txt"), uploads, new PrintStream(serverOutput, true));
    }

    /** Restarts the server stand-in on its port: it forgets every session, device and call. */
    static void restartServer() throws Exception {
        int port = server.port();
        server.stop();
        startServer(port);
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

    /** The component showing exactly this text on the form (null: the current one), toasts included, or null. */
    static Component find(Form form, String text) {
        return onEdt(() -> {
            Form f = form != null ? form : Display.getInstance().getCurrent();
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

    /** Waits up to ten seconds for the text to show on the current form, and returns its component. */
    static Component waitFor(String text) throws InterruptedException {
        return waitFor(null, text);
    }

    static Component waitFor(Form form, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Component c = find(form, text);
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
        tap((Button) waitFor(text));
    }

    static void tap(Button b) {
        onEdt(() -> {
            b.pressed();
            b.released();
            return null;
        });
    }

    /** Types the username and password into the sign-in screen and taps its button. */
    static LoginForm signIn(String username, String password) {
        LoginForm login = (LoginForm) current();
        onEdt(() -> {
            login.usernameField.setText(username);
            login.passwordField.setText(password);
            return null;
        });
        tap(login.signInButton);
        return login;
    }

    /** Signs in on a new device, which asks for a code; returns the code the server mailed. */
    static String requestCode() throws Exception {
        startApp(null);
        int mails = serverOutput.toString().split("activation code is ", -1).length;
        signIn("jdoe", "secret12");
        tap("Ok");
        String[] mailed = serverOutput.toString().split("activation code is ", -1);
        assertEquals(mails + 1, mailed.length);
        return mailed[mailed.length - 1].substring(0, 6);
    }

    /** Types the code into the "Activation Code" dialog and taps Submit. */
    static void submitCode(String code) throws InterruptedException {
        Component submit = waitFor("Submit");
        onEdt(() -> {
            ((TextField) submit.getParent().getParent().getComponentAt(0)).setText(code);
            return null;
        });
        tap((Button) submit);
    }

    /** Registers a new device with its mailed code, then signs in to the trip form. */
    static TripFormScreen openTripForm() throws Exception {
        String code = requestCode();
        signIn("jdoe", "secret12");
        submitCode(code);
        tap("Ok");
        signIn("jdoe", "secret12");
        for (int i = 0; i < 100 && !(current() instanceof TripFormScreen); i++) {
            Thread.sleep(100);
        }
        return (TripFormScreen) current();
    }
}
