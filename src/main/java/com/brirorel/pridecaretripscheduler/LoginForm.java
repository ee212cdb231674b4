package com.brirorel.pridecaretripscheduler;

import com.codename1.io.Preferences;
import com.codename1.p.ap;
import com.codename1.p.d_2;
import com.codename1.p.l_2;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.util.encoders.Hex;

import java.io.UnsupportedEncodingException;

/**
 * Login form that also handles device registration and activation.
 */
public class LoginForm extends com.codename1.p.v {

    String termsText = "Privacy Policy\n\n"
            + "This Privacy Policy governs the manner in which Examplesoft collects, uses, maintains and discloses information collected from users (each, a \"User\") of the http://www.examplesoft.example website (\"Site\"). This privacy policy applies to the Site and all products and services offered by Examplesoft.\n\n"
            + "Personal identification information\n\n"
            + "We may collect personal identification information from Users in a variety of ways, including, but not limited to, when Users visit our site, subscribe to the newsletter, respond to a survey, fill out a form, and in connection with other activities, services, features or resources we make available on our Site. Users may be asked for, as appropriate, name, email address, mailing address, phone number. Users may, however, visit our Site anonymously. We will collect personal identification information from Users only if they voluntarily submit such information to us. Users can always refuse to supply personally identification information, except that it may prevent them from engaging in certain Site related activities.\n\n"
            + "Non-personal identification information\n\n"
            + "We may collect non-personal identification information about Users whenever they interact with our Site. Non-personal identification information may include the browser name, the type of computer and technical information about Users means of connection to our Site, such as the operating system and the Internet service providers utilized and other similar information.\n\n"
            + "Web browser cookies\n\n"
            + "Our Site may use \"cookies\" to enhance User experience. User's web browser places cookies on their hard drive for record-keeping purposes and sometimes to track information about them. User may choose to set their web browser to refuse cookies, or to alert you when cookies are being sent. If they do so, note that some parts of the Site may not function properly.\n\n"
            + "How we use collected information\n\n"
            + "Examplesoft may collect and use Users personal information for the following purposes:\n"
            + "- To improve customer service\n"
            + "Information you provide helps us respond to your customer service requests and support needs more efficiently.\n"
            + "- To personalize user experience\n"
            + "We may use information in the aggregate to understand how our Users as a group use the services and resources provided on our Site.\n"
            + "- To improve our Site\n"
            + "We may use feedback you provide to improve our products and services.\n"
            + "- To run a promotion, contest, survey or other Site feature\n"
            + "To send Users information they agreed to receive about topics we think will be of interest to them.\n"
            + "- To send periodic emails\n"
            + "We may use the email address to send User information and updates pertaining to their order. It may also be used to respond to their inquiries, questions, and/or other requests. If User decides to opt-in to our mailing list, they will receive emails that may include company news, updates, related product or service information, etc. If at any time the User would like to unsubscribe from receiving future emails, we include detailed unsubscribe instructions at the bottom of each email or User may contact us via our Site.\n"
            + "How we protect your information\n\n"
            + "We adopt appropriate data collection, storage and processing practices and security measures to protect against unauthorized access, alteration, disclosure or destruction of your personal information, username, password, transaction information and data stored on our Site.\n\n"
            + "Sensitive and private data exchange between the Site and its Users happens over a SSL secured communication channel and is encrypted and protected with digital signatures.\n\n"
            + "Sharing your personal information\n\n"
            + "We do not sell, trade, or rent Users personal identification information to others. We may share generic aggregated demographic information not linked to any personal identification information regarding visitors and users with our business partners, trusted affiliates and advertisers for the purposes outlined above.\n\n"
            + "Changes to this privacy policy\n\n"
            + "Examplesoft has the discretion to update this privacy policy at any time. When we do, we will revise the updated date at the bottom of this page. We encourage Users to frequently check this page for any changes to stay informed about how we are helping to protect the personal information we collect. You acknowledge and agree that it is your responsibility to review this privacy policy periodically and become aware of modifications.\n\n"
            + "Your acceptance of these terms\n\n"
            + "By using this Site, you signify your acceptance of this policy. If you do not agree to this policy, please do not use our Site. Your continued use of the Site following the posting of changes to this policy will be deemed your acceptance of those changes.\n\n"
            + "Contacting us\n\n"
            + "If you have any questions about this Privacy Policy, the practices of this site, or your dealings with this site, please contact us at:\n"
            + "Examplesoft\n"
            + "http://www.examplesoft.example\n"
            + "100 EXAMPLE ST SPRINGFIELD, XX 00000\n"
            + "(555) 010-0100\n"
            + "info@examplesoft.example\n\n" + "This document was last updated on August 04, 2013";

    String hipaaText = "Examplesoft complies with the Health Insurance Portability and Accountability Act (HIPAA) passed by Congress in 1996, "
            + "Health Information Technology for Economic and Clinical Health Act (HITECH Act) which was signed into law on February 17, 2009, "
            + "and the Health Level Seven (HL7) standard for the transmission of health-related information.";

    String activationHint = "To activate your account please enter both your username and password then click \"Activate My Account\"";

    d_2 privacyButton = new d_2("Privacy Policy");
    d_2 hipaaButton = new d_2("HIPAA Compliant");
    ap usernameField = new ap();
    ap passwordField = new ap();
    com.codename1.e.e infoLabel = new com.codename1.e.e(activationHint);

    String mode = "register";

    AppConfig config = AppConfig.getInstance();

    public LoginForm(com.codename1.p.k.d res) {
        initComponents(res);
        b("");
        com.codename1.p.n fieldConPanel = new com.codename1.p.n(new com.codename1.p.e.a());
        com.codename1.p.n fConPanel1 = new com.codename1.p.n(new com.codename1.p.e.b(2));
        usernameField.h("Username");
        usernameField.e(524288);
        passwordField.h("Password");
        passwordField.e(65536);
        fConPanel1.r(usernameField).r(passwordField);

        privacyButton.a_("MiniLabel");
        hipaaButton.a_("MiniLabel");

        messagePanel.a((Object) "North", (l_2) infoLabel);
        messagePanel.a((Object) "Center", (l_2) fConPanel1);

        linkPanel.a((Object) "West", (l_2) hipaaButton);
        linkPanel.a((Object) "East", (l_2) privacyButton);

        hipaaButton.a(HipaaDialogListener.create(this));
        privacyButton.a(TermsDialogListener.create(this));

        //read the stored login state, defaulting to register
        String loginState = Preferences.get("loginState", "register");

        if (loginState.equals("login")) {
            switchToLoginMode();
        }

    }

    public LoginForm() {
        this(com.codename1.p.k.d.e());
    }

    /**
     * Creates an action listener for the sign in button
     */
    private void registerListeners() {
        SignInActionListener signInListener = new SignInActionListener();

        signInButton.a(signInListener);

    }

    private void initComponents(com.codename1.p.k.d res) {

        registerListeners();

        a(new com.codename1.p.e.a());
        a(res);
        i(false);

        a(res);
        b("SignIn");
        g("SignIn");
        southPanel.a(res);
        southPanel.g("Container_2");

        centerPanel.i(true);
        centerPanel.a(res);
        centerPanel.g("Container_4");

        a((Object) "South", (l_2) southPanel);
        signInButton.b("Activate My Account");
        signInButton.a(res);
        signInButton.g("Button");

        linkPanel.a(res);
        linkPanel.g("Container_3");

        southPanel.a((l_2) signInButton);
        southPanel.a(linkPanel);

        a((Object) "Center", (l_2) centerPanel);

        logoLabel.a_("LabelCenter");
        logoLabel.a(res);
        logoLabel.g("Label");
        logoLabel.e(res.e("default.png"));

        spacerPanel.a(res);
        spacerPanel.g("Container");

        messagePanel.a(res);
        messagePanel.g("Container_1");

        centerPanel.a((l_2) logoLabel);
        centerPanel.a(spacerPanel);
        centerPanel.a(messagePanel);

    }

    protected com.codename1.p.n southPanel = new com.codename1.p.n(new com.codename1.p.e.b(2));

    protected d_2 signInButton = new d_2();
    protected com.codename1.p.n linkPanel = new com.codename1.p.n(new com.codename1.p.e.a());

    protected com.codename1.p.n centerPanel = new com.codename1.p.n(new com.codename1.p.e.b(2));

    protected com.codename1.p.aa logoLabel = new com.codename1.p.aa();
    protected com.codename1.p.n spacerPanel = new com.codename1.p.n(new com.codename1.p.e.b(2));
    protected com.codename1.p.n messagePanel = new com.codename1.p.n(new com.codename1.p.e.a());

    /**
     * event handler for user authentication
     */
    public void onAction(com.codename1.p.b.a evt) {
        signIn();
    }

    /**
     * Event handler for sign in button. This will validate the inputs and
     * check to see if the login was successful
     */
    public void signIn() {

        // Validate username and password
        if ((usernameField.r() != null && (usernameField.r().length() > 1))
                && //Username is valid
                (passwordField.r() != null && (passwordField.r().length() > 1))) { //Password is valid

            //Setup service url for calling server
            AppConfig.getInstance().setEnvironment(usernameField.r().toString());

            String password = "";
            String device_id = "";

            //Hash the password and hex-encode the digest
            MD5Digest md5 = new MD5Digest();

            try {
                byte[] messageDigest = passwordField.r().getBytes("UTF-8");

                md5.update(messageDigest, 0, messageDigest.length);
                byte[] digest = new byte[md5.getDigestSize()];
                md5.doFinal(digest, 0);

                password = new String(Hex.encode(digest));

            } catch (UnsupportedEncodingException Ue) {
            }

            //Call server to authenticate to service
            com.codename1.g.e request = new com.codename1.g.e();

            request.f(AppConfig.getInstance().getBaseUrl() + "/api/Mobile/System/Account");

            request.a(true);

            request.b("POST");
            request.c("rtype", "login");

            device_id = com.codename1.p.q.c().ad();
            request.c("device_id", device_id);

            request.c("username", usernameField.r().toString());
            request.c("password", password);

            request.a(true);
            request.b("POST");
            request.d("application/x-www-form-urlencoded");
            request.f(true);
            com.codename1.g.e.d(true);
            request.a(LoginResponseListener.create(this, request));

            request.c(true);
            com.codename1.p.p uid = new com.codename1.e.a().b_();

            uid.ce();
            request.a(uid);
            com.codename1.g.o.e().a(request);

        }

    }

    /**
     * Requests a registration code for this device
     */
    public void requestRegistrationCode() {

        com.codename1.g.e request = new com.codename1.g.e();

        request.f(AppConfig.getInstance().getBaseUrl() + "/api/Mobile/System/Registration");

        request.a(true);

        request.b("POST");
        request.c("rtype", "RequestCode");

        String device_id = com.codename1.p.q.c().ad();
        request.c("device_id", device_id);

        request.d("application/x-www-form-urlencoded");
        request.a(RegisterResponseListener.create(this, request));

        request.c(true);
        com.codename1.p.p uid = new com.codename1.e.a().b_();

        uid.ce();
        request.a(uid);
        com.codename1.g.o.e().a(request);

    }

    public void activateDevice(String activation_code) {

        com.codename1.g.e request = new com.codename1.g.e();

        request.f(AppConfig.getInstance().getBaseUrl() + "/api/Mobile/System/Registration");

        request.a(true);

        request.b("POST");
        request.c("rtype", "ActivateCode");

        request.c("activation_code", activation_code);

        String device_id = com.codename1.p.q.c().ad();
        request.c("device_id", device_id);

        request.d("application/x-www-form-urlencoded");
        request.a(ActivateResponseListener.create(this, request));

        request.c(true);
        com.codename1.p.p uid = new com.codename1.e.a().b_();

        uid.ce();
        request.a(uid);
        com.codename1.g.o.e().a(request);

    }

    public void switchToLoginMode() {
        infoLabel.a("To login to your " + AppConfig.getInstance().getAppName() + " Scheduling App, please enter a valid username, password, and click \"Sign In\".");
        signInButton.b("Sign In");
        mode = "login";
    }

    class SignInActionListener implements com.codename1.p.b.b, com.codename1.p.b.d {

        public SignInActionListener() {
        }

        @Override
        public void a(int type, int index) {
        }

        @Override
        public void a(com.codename1.p.b.a evt) {
            l_2 c = evt.g();

            if (c.ak().r() != null && ((c.ak().r() instanceof com.codename1.e.c)
                    || (c.ak().r() instanceof com.codename1.e.d))) {
                c = c.ak().r();
            }

            if (c == signInButton) {
                LoginForm.this.onAction(evt);
            }

        }
    }

}
