/*
 * Interprets the server's reply to a sign-in and moves the device through registration. On
 * "success", the stored loginState and the form's mode choose the next step. A stored "login"
 * opens TripFormScreen, mode "register" switches mode to "login" and requests a registration code,
 * and mode "login" shows a dialog for the activation code. On "error" it shows the server message,
 * with dedicated wording for a missing device id. Anything else, including a body that fails to
 * parse, becomes an error toast.
 */
package com.brirorel.pridecaretripscheduler;

import com.codename1.components.SpanLabel;
import com.codename1.components.ToastBar;
import com.codename1.io.ConnectionRequest;
import com.codename1.io.JSONParser;
import com.codename1.io.NetworkEvent;
import com.codename1.io.Preferences;
import com.codename1.ui.Button;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.FontImage;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

final class LoginResponseListener implements ActionListener<NetworkEvent> {

	private final LoginForm screen;
	private final ConnectionRequest request;

	private LoginResponseListener(LoginForm screen, ConnectionRequest request) {
		this.screen = screen;
		this.request = request;
	}

	public static ActionListener<NetworkEvent> create(LoginForm screen, ConnectionRequest request) {
		return new LoginResponseListener(screen, request);
	}

	/** {@inheritDoc} */
	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void actionPerformed(NetworkEvent ae) {

		// Stays null if parsing throws, which leads to the final else branch.
		Map<String, Object> response = null;

		try {
			response = new JSONParser().parseJSON(
					new InputStreamReader(new ByteArrayInputStream(request.getResponseData()), "UTF-8"));
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		System.out.println("Login response: " + response);

		if (response != null && response.containsKey("result") && response.get("result").equals("success")) {

			// On a fresh install, the first successful sign-in finds "register" stored and mode
			// "register", so a code is requested. The second finds mode "login" and prompts for
			// the code. Once ActivateResponseListener stores "login", the next success opens the
			// trip screen.
			String loginState = Preferences.get("loginState", "register");

			if (loginState.equals("login")) {

				// Switch to the trip form later on the EDT
				Display.getInstance().callSerially(new Runnable() {
					public void run() {
						// Building and showing the trip form is queued onto the EDT with
						// callSerially.
						TripFormScreen tripForm = new TripFormScreen();
						tripForm.show();
					}
				});

			} else if (screen.mode.equals("register")) {
				//Request registration code
				screen.mode = "login";
				// mode was set to "login" just before this call, so the next successful sign-in
				// shows the activation dialog even if this code request fails. The hint and button
				// label are not changed here, because switchToLoginMode is not called.
				screen.requestRegistrationCode();
			} else if (screen.mode.equals("login")) {

				final Dialog dialog = new Dialog(new BoxLayout(BoxLayout.Y_AXIS));
				dialog.setTitle("Activation Code");

				final TextField codeField = new TextField();
				// Puts Cancel and Submit side by side in one row of two equal cells.
				Container buttonPanel = new Container(new GridLayout(1, 2));
				Button cancel = new Button("Cancel");
				Button submit = new Button("Submit");

				cancel.addActionListener(CloseActivationDialogListener.create(dialog));
				// Submit receives both the dialog and the field, so it can close one and read the
				// other.
				submit.addActionListener(ActivationSubmitListener.create(screen, dialog, codeField));

				dialog.add(codeField).add(buttonPanel);
				buttonPanel.add(cancel).add(submit);

				dialog.showModeless();

			}

		} else if (response != null && response.containsKey("result")
				&& response.get("result").equals("error")) {

			// The exact server message "no device_id found" gets fixed wording about app
			// permissions instead of the raw text.
			if (response.containsKey("msg") && response.get("msg").equals("no device_id found")) {

				System.out.println("No device id found.");
				final Dialog dialog = new Dialog(new BoxLayout(BoxLayout.Y_AXIS));

				SpanLabel label = new SpanLabel(
						"Unable to acquire device id. Please check the app permisions.  If problem persists, device may not be supported,");
				Button button = new Button("Ok");

				button.addActionListener(CloseNoDeviceDialogListener.create(dialog));

				dialog.add(label).add(button);

				dialog.showModeless();

			} else if (response.containsKey("msg")) {

				// Display error message
				final Dialog dialog = new Dialog(new BoxLayout(BoxLayout.Y_AXIS));

				// Other server messages are shown verbatim; an error reply with no "msg" entry
				// shows nothing at all.
				SpanLabel label = new SpanLabel(response.get("msg").toString());
				Button button = new Button("Ok");

				button.addActionListener(CloseMessageDialogListener.create(dialog));

				dialog.add(label).add(button);

				dialog.showModeless();

			}
		} else {

			// Covers a null map and any reply whose "result" is neither "success" nor "error". The
			// toast shows the raw map text, or "null".
			final String message = String.valueOf(response);

			// Show the error later on the EDT
			Display.getInstance().callSerially(new Runnable() {

				public void run() {
					ToastBar.showMessage(message, FontImage.MATERIAL_ERROR);
				}
			});
		}

	}
}
