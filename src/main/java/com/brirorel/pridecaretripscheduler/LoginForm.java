/*
 * Builds the sign-in screen and drives device registration against the server's Mobile System
 * endpoints. The constructor lays out a logo, a hint text and the username and password fields.
 * Below them sits a bottom area with the main button and two links that open the compliance and
 * privacy dialogs. Pressing the button runs signIn, which posts the username, a hex MD5 digest of
 * the password and the device id. LoginResponseListener then decides whether to open the trip
 * screen, request a registration code or prompt for an activation code. The field mode and the
 * Preferences key loginState are the shared state that tells these steps apart, and the response
 * listeners read and change both.
 */
package com.brirorel.pridecaretripscheduler;

import com.codename1.components.MultiButton;
import com.codename1.components.SpanButton;
import com.codename1.components.SpanLabel;
import com.codename1.io.ConnectionRequest;
import com.codename1.io.NetworkManager;
import com.codename1.io.Preferences;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.TextArea;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.events.DataChangedListener;
import com.codename1.ui.layouts.BorderLayout;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.util.Resources;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.util.encoders.Hex;

import java.io.UnsupportedEncodingException;

/**
 * Login form that also handles device registration and activation.
 */
public class LoginForm extends Form {

    /**
     * Privacy policy text shown by TermsDialogListener when the privacy link is tapped.
     */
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

    /**
     * Text shown by HipaaDialogListener in its dialog.
     */
    String hipaaText = "Examplesoft complies with the Health Insurance Portability and Accountability Act (HIPAA) passed by Congress in 1996, "
            + "Health Information Technology for Economic and Clinical Health Act (HITECH Act) which was signed into law on February 17, 2009, "
            + "and the Health Level Seven (HL7) standard for the transmission of health-related information.";

    /**
     * First text of infoLabel; switchToLoginMode replaces it with sign-in instructions.
     */
    String activationHint = "To activate your account please enter both your username and password then click \"Activate My Account\"";

    Button privacyButton = new Button("Privacy Policy");
    Button hipaaButton = new Button("HIPAA Compliant");
    /**
     * Read by signIn, where the username also selects the server environment before any URL is
     * built.
     */
    TextField usernameField = new TextField();
    TextField passwordField = new TextField();
    /**
     * Sits at the top of messagePanel; only switchToLoginMode changes its text afterwards.
     */
    SpanLabel infoLabel = new SpanLabel(activationHint);

    /**
     * Either "register" or "login". It is set to "login" by switchToLoginMode and by
     * LoginResponseListener when it requests a registration code. LoginResponseListener also reads
     * it to choose between requesting a code and asking for the activation code.
     */
    String mode = "register";

    AppConfig config = AppConfig.getInstance();

    /**
     * Runs after all field initializers, so the panels and buttons declared further down already
     * exist when initComponents and the steps below use them.
     */
    public LoginForm(Resources res) {
        initComponents(res);
        // Clears the "SignIn" title that initComponents sets.
        setTitle("");
        Container fieldsPanel = new Container(new BoxLayout(BoxLayout.Y_AXIS));
        usernameField.setHint("Username");
        // Turns off predictive text for the username.
        usernameField.setConstraint(TextArea.NON_PREDICTIVE);
        passwordField.setHint("Password");
        // Masks the typed password.
        passwordField.setConstraint(TextArea.PASSWORD);
        fieldsPanel.add(usernameField).add(passwordField);

        privacyButton.setUIID("MiniLabel");
        hipaaButton.setUIID("MiniLabel");

        // messagePanel uses BorderLayout, so the hint sits above the credential fields.
        messagePanel.addComponent("North", infoLabel);
        messagePanel.addComponent("Center", fieldsPanel);

        // Compliance link on the left, privacy link on the right of linkPanel.
        linkPanel.addComponent("West", hipaaButton);
        linkPanel.addComponent("East", privacyButton);

        hipaaButton.addActionListener(HipaaDialogListener.create(this));
        privacyButton.addActionListener(TermsDialogListener.create(this));

        //read the stored login state, defaulting to register
        String loginState = Preferences.get("loginState", "register");

        // Any other stored value leaves the form in register mode, with the "Activate My Account"
        // label and the activation hint.
        if (loginState.equals("login")) {
            switchToLoginMode();
        }

    }

    public LoginForm() {
        // Requires global resources to be set up before the form is created, because
        // initComponents loads the logo image from them.
        this(Resources.getGlobalResources());
    }

    /**
     * Creates an action listener for the sign in button
     */
    private void registerListeners() {
        // A single listener filters events so that only the sign-in button triggers signIn.
        SignInActionListener signInListener = new SignInActionListener();

        signInButton.addActionListener(signInListener);

    }

    /**
     * Called first from the constructor. It builds a BorderLayout with the button and link row in
     * the south and, in the centre, a vertically scrolling column of logo, spacer and message
     * panel.
     */
    private void initComponents(Resources res) {

        // Works here because signInButton is created by its field initializer before the
        // constructor body runs.
        registerListeners();

        setLayout(new BorderLayout());
        setInlineStylesTheme(res);
        // The form itself does not scroll; only centerPanel does, which keeps the south button row
        // fixed at the bottom.
        setScrollableY(false);

        setInlineStylesTheme(res);
        setTitle("SignIn");
        setName("SignIn");
        southPanel.setInlineStylesTheme(res);
        southPanel.setName("Container_2");

        centerPanel.setScrollableY(true);
        centerPanel.setInlineStylesTheme(res);
        centerPanel.setName("Container_4");

        addComponent("South", southPanel);
        // Register-mode label; switchToLoginMode changes it to "Sign In".
        signInButton.setText("Activate My Account");
        signInButton.setInlineStylesTheme(res);
        signInButton.setName("Button");

        linkPanel.setInlineStylesTheme(res);
        linkPanel.setName("Container_3");

        southPanel.addComponent(signInButton);
        southPanel.addComponent(linkPanel);

        addComponent("Center", centerPanel);

        logoLabel.setUIID("LabelCenter");
        logoLabel.setInlineStylesTheme(res);
        logoLabel.setName("Label");
        // The logo image is looked up by name in the given resources.
        logoLabel.setIcon(res.getImage("default.png"));

        spacerPanel.setInlineStylesTheme(res);
        spacerPanel.setName("Container");

        messagePanel.setInlineStylesTheme(res);
        messagePanel.setName("Container_1");

        centerPanel.addComponent(logoLabel);
        centerPanel.addComponent(spacerPanel);
        centerPanel.addComponent(messagePanel);

    }

    /**
     * These panels are created by field initializers, which Java runs before the constructor body
     * even though they are declared after it.
     */
    protected Container southPanel = new Container(new BoxLayout(BoxLayout.Y_AXIS));

    protected Button signInButton = new Button();
    protected Container linkPanel = new Container(new BorderLayout());

    protected Container centerPanel = new Container(new BoxLayout(BoxLayout.Y_AXIS));

    protected Label logoLabel = new Label();
    protected Container spacerPanel = new Container(new BoxLayout(BoxLayout.Y_AXIS));
    /**
     * Filled by the constructor with infoLabel at North and the credential fields at Center.
     */
    protected Container messagePanel = new Container(new BorderLayout());

    /**
     * event handler for user authentication
     */
    public void onAction(ActionEvent evt) {
        // Reached only through SignInActionListener. signIn sends nothing unless both fields hold
        // at least two characters. For example, "ab" and "cd" pass, while a one-letter username
        // does nothing and shows no message.
        signIn();
    }

    /**
     * Event handler for sign in button. This will validate the inputs and
     * check to see if the login was successful
     */
    public void signIn() {

        // Validate username and password
        if ((usernameField.getText() != null && (usernameField.getText().length() > 1))
                && //Username is valid
                (passwordField.getText() != null && (passwordField.getText().length() > 1))) { //Password is valid

            //Setup service url for calling server
            AppConfig.getInstance().setEnvironment(usernameField.getText());

            // Replaced below by the hex digest; it stays empty only if UTF-8 encoding throws.
            String password = "";
            String device_id = "";

            //Hash the password and hex-encode the digest
            MD5Digest md5 = new MD5Digest();

            // Takes the MD5 of the UTF-8 password bytes. The 16 digest bytes become 32 lowercase
            // hex characters, and that string is what the server receives instead of the typed
            // password.
            try {
                byte[] messageDigest = passwordField.getText().getBytes("UTF-8");

                md5.update(messageDigest, 0, messageDigest.length);
                // Sized from getDigestSize, which is 16 for MD5.
                byte[] digest = new byte[md5.getDigestSize()];
                md5.doFinal(digest, 0);

                // Hex.encode yields ASCII hex bytes, so converting them to a String keeps the 32
                // characters unchanged.
                password = new String(Hex.encode(digest));

            } catch (UnsupportedEncodingException ex) {
            }

            //Call server to authenticate to service
            ConnectionRequest request = new ConnectionRequest();

            // The base URL is read after setEnvironment ran with the typed username, so that call
            // has to stay before this line.
            request.setUrl(AppConfig.getInstance().getBaseUrl() + "/api/Mobile/System/Account");

            request.setPost(true);

            request.setHttpMethod("POST");
            // rtype selects the server action on this Account endpoint.
            request.addArgument("rtype", "login");

            // The platform device id ties the login to this device; the server's "no device_id
            // found" reply is handled in LoginResponseListener.
            device_id = Display.getInstance().getUdid();
            request.addArgument("device_id", device_id);

            request.addArgument("username", usernameField.getText());
            request.addArgument("password", password);

            request.setPost(true);
            request.setHttpMethod("POST");
            request.setContentType("application/x-www-form-urlencoded");
            // Turns cookies on for this request and, through the static default, for later
            // ConnectionRequests, so the registration and activation calls can carry any cookie
            // set here.
            request.setCookiesEnabled(true);
            ConnectionRequest.setCookiesEnabledDefault(true);
            // The listener keeps the request so it can read the response bytes.
            request.addResponseListener(LoginResponseListener.create(this, request));

            // The framework shows no error dialog of its own for this request; reporting is left
            // to the response listener.
            request.setFailSilently(true);
            Dialog progress = new ProgressDialog();

            progress.showModeless();
            // The progress dialog is disposed automatically when the request completes.
            request.setDisposeOnCompletion(progress);
            // Queued asynchronously, so signIn returns before the response arrives.
            NetworkManager.getInstance().addToQueue(request);

        }

    }

    /**
     * Requests a registration code for this device
     */
    public void requestRegistrationCode() {

        // Called by LoginResponseListener after a successful login in register mode, so
        // setEnvironment has already run in signIn.
        ConnectionRequest request = new ConnectionRequest();

        request.setUrl(AppConfig.getInstance().getBaseUrl() + "/api/Mobile/System/Registration");

        request.setPost(true);

        request.setHttpMethod("POST");
        // Uses the same Registration endpoint as activateDevice; rtype "RequestCode" asks for a
        // code, and RegisterResponseListener tells the user to check email on success.
        request.addArgument("rtype", "RequestCode");

        String device_id = Display.getInstance().getUdid();
        request.addArgument("device_id", device_id);

        request.setContentType("application/x-www-form-urlencoded");
        request.addResponseListener(RegisterResponseListener.create(this, request));

        // Same quiet-failure and progress pattern as signIn.
        request.setFailSilently(true);
        Dialog progress = new ProgressDialog();

        progress.showModeless();
        request.setDisposeOnCompletion(progress);
        NetworkManager.getInstance().addToQueue(request);

    }

    /**
     * Posts the code from the activation dialog with rtype "ActivateCode" and this device's id.
     * ActivateResponseListener stores loginState "login" on success.
     */
    public void activateDevice(String activation_code) {

        ConnectionRequest request = new ConnectionRequest();

        request.setUrl(AppConfig.getInstance().getBaseUrl() + "/api/Mobile/System/Registration");

        request.setPost(true);

        request.setHttpMethod("POST");
        request.addArgument("rtype", "ActivateCode");

        request.addArgument("activation_code", activation_code);

        String device_id = Display.getInstance().getUdid();
        request.addArgument("device_id", device_id);

        request.setContentType("application/x-www-form-urlencoded");
        request.addResponseListener(ActivateResponseListener.create(this, request));

        request.setFailSilently(true);
        Dialog progress = new ProgressDialog();

        // Shown modeless and closed automatically when the request completes.
        progress.showModeless();
        request.setDisposeOnCompletion(progress);
        NetworkManager.getInstance().addToQueue(request);

    }

    /**
     * Updates the hint and button label and sets mode to "login". It does not write the stored
     * loginState; in this code only ActivateResponseListener sets that.
     */
    public void switchToLoginMode() {
        infoLabel.setText("To login to your " + AppConfig.getInstance().getAppName() + " Scheduling App, please enter a valid username, password, and click \"Sign In\".");
        signInButton.setText("Sign In");
        mode = "login";
    }

    /**
     * Used as the sign-in button's action listener; dataChanged has an empty body.
     */
    class SignInActionListener implements ActionListener<ActionEvent>, DataChangedListener {

        public SignInActionListener() {
        }

        @Override
        public void dataChanged(int type, int index) {
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            Component c = evt.getComponent();

            // When the event source sits inside a MultiButton or SpanButton lead component, the
            // lead parent is treated as the source. The source must have a parent for these calls
            // to work.
            if (c.getParent().getLeadParent() != null && ((c.getParent().getLeadParent() instanceof MultiButton)
                    || (c.getParent().getLeadParent() instanceof SpanButton))) {
                c = c.getParent().getLeadParent();
            }

            // Events from any other component are ignored.
            if (c == signInButton) {
                LoginForm.this.onAction(evt);
            }

        }
    }

}
