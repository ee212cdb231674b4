/*
 * Checks the first screen the app shows for each stored login state, and the two dialogs that the
 * sign-in screen's links open. Each check starts the app through AppTestSupport and reads the
 * screen's text.
 */
package com.brirorel.pridecaretripscheduler;

import com.codename1.ui.Dialog;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestSupport {

    @Test
    public void startShowsTheSignInScreenForTheStoredLoginState() throws Exception {
        startApp(null);
        assertTrue(current() instanceof LoginForm);
        // With no stored state the sign-in button reads Activate My Account; with login it reads
        // Sign In.
        waitFor("Activate My Account");

        startApp("login");
        assertTrue(current() instanceof LoginForm);
        waitFor("Sign In");
    }

    @Test
    public void privacyPolicyAndHipaaLinksOpenTheirDialogsAndCloseCloses() throws Exception {
        startApp(null);
        LoginForm login = (LoginForm) current();

        tap("Privacy Policy");
        // termsText is the dialog body that the form itself holds, so the check matches whatever
        // text it carries.
        waitFor(login.termsText);
        assertEquals("Terms & Conditions", ((Dialog) current()).getTitle());
        tap("Close");
        waitFor("Activate My Account");

        tap("HIPAA Compliant");
        assertNotNull(waitFor(login.hipaaText));
        assertEquals("HIPAA", ((Dialog) current()).getTitle());
        tap("Close");
        waitFor("Activate My Account");
        assertTrue(current() instanceof LoginForm);
    }
}
