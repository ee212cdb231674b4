package com.brirorel.pridecaretripscheduler;

import com.codename1.io.Preferences;
import com.codename1.ui.Dialog;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTestSupport {

    @Test
    public void aFieldShorterThanTwoCharactersSendsNothing() throws Exception {
        startApp(null);
        LoginForm login = signIn("j", "secret12");
        assertSame(login, current());
        signIn("jdoe", "s");
        // Gives any request half a second to answer and change the screen before the form is
        // checked again.
        Thread.sleep(500);
        assertSame(login, current());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        startApp(null);
        LoginForm login = signIn("jdoe", "wrong!");
        waitFor("Invalid username or password.");
        tap("Ok");
        waitFor("Activate My Account");
        assertSame(login, current());
    }

    @Test
    public void noDeviceIdShowsTheUnableToAcquireDialog() throws Exception {
        startApp(null);
        // With no UDID from the simulator, SimulatedDevice's getUdid falls back to this stored
        // value, so the app gets an empty device id.
        onEdt(() -> { Preferences.set("deviceId", ""); return null; });
        signIn("jdoe", "secret12");
        waitFor("Unable to acquire device id. Please check the app permisions.  If problem persists, device may not be supported,");
        tap("Ok");
    }

    @Test
    public void firstSignInOnANewDeviceRequestsAMailedCode() throws Exception {
        String code = requestCode();
        // requestCode takes the six characters after the last mail marker, so this proves they are
        // digits and that the mail named jdoe's address.
        assertTrue(code.matches("\\d{6}"));
        assertTrue(serverOutput.toString().contains("Mail to jdoe@example.test: your activation code is " + code));
    }

    @Test
    public void theMailedCodeActivatesTheDeviceAndAWrongOneIsRefused() throws Exception {
        String code = requestCode();
        LoginForm login = signIn("jdoe", "secret12");
        waitFor("Submit");
        assertEquals("Activation Code", ((Dialog) current()).getTitle());
        tap("Cancel");
        waitFor("Activate My Account");
        assertSame(login, current());

        signIn("jdoe", "secret12");
        submitCode("wrong");
        waitFor("Invalid activation code.");
        // A refused code leaves the stored state at register; only the right code below switches
        // it to login.
        assertEquals("register", onEdt(() -> Preferences.get("loginState", "register")));

        signIn("jdoe", "secret12");
        submitCode(code);
        waitFor("Device Registered! Please log in to continue.");
        assertEquals("login", onEdt(() -> Preferences.get("loginState", "register")));
    }

    @Test
    public void anActivationFailureWithoutAMessageShowsTheReply() throws Exception {
        requestCode();
        signIn("jdoe", "secret12");
        waitFor("Submit");
        // Puts a server on the same port, so the app's base URL still reaches it, and that server
        // answers every request with a result and no msg; the expected text is that reply printed
        // as a map.
        int port = server.port();
        server.stop();
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        other.createContext("/", ex -> {
            byte[] body = "{\"result\":\"error\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        other.start();
        try {
            submitCode("123456");
            waitFor("{result=error}");
        } finally {
            other.stop(0);
            startServer(port);
        }
    }

    @Test
    public void aRegisteredDeviceSignsInToTheTripForm() throws Exception {
        assertTrue(openTripForm() instanceof TripFormScreen);
    }

    @Test
    public void onlyTheAppletestUserGetsTheSandbox() {
        AppConfig config = AppConfig.getInstance();
        config.setEnvironment("appletest");
        assertEquals("https://alpha-sandbox.example", config.getBaseUrl());
        // The match is case-sensitive, so a capital A falls back to the scheduler.url property, or
        // to the default if that is unset.
        config.setEnvironment("Appletest");
        assertEquals(System.getProperty("scheduler.url", "https://scheduler.example"), config.getBaseUrl());
    }
}
