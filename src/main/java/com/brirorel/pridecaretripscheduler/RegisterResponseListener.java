/*
 * Handles the reply to the registration-code request sent by LoginForm.requestRegistrationCode. It
 * logs the response status and parses the body as JSON. On result "success" it shows a modeless
 * dialog telling the user to check email, closed by CloseRegistrationDialogListener. Any other
 * outcome, including a body that fails to parse, is shown as an error toast and printed to the
 * console.
 */
package com.brirorel.pridecaretripscheduler;

import com.codename1.components.SpanLabel;
import com.codename1.components.ToastBar;
import com.codename1.io.ConnectionRequest;
import com.codename1.io.JSONParser;
import com.codename1.io.NetworkEvent;
import com.codename1.ui.Button;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.FontImage;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BoxLayout;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

final class RegisterResponseListener implements ActionListener<NetworkEvent> {

	private final LoginForm screen;
	private final ConnectionRequest request;

	private RegisterResponseListener(LoginForm screen, ConnectionRequest request) {
		this.screen = screen;
		this.request = request;
	}

	public static ActionListener<NetworkEvent> create(LoginForm screen, ConnectionRequest request) {
		return new RegisterResponseListener(screen, request);
	}

	/** {@inheritDoc} */
	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void actionPerformed(NetworkEvent ae) {
		// Logs the HTTP status code and error message before the body is parsed.
		System.out.println(request.getResponseCode());
		System.out.println(request.getResponseErrorMessage());
		System.out.println(request.getResponseData());

		// Stays null when parsing throws, which leads to the error branch.
		Map<String, Object> response = null;
		try {
			response = new JSONParser().parseJSON(
					new InputStreamReader(new ByteArrayInputStream(request.getResponseData()), "UTF-8"));
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		System.out.println("Response = " + response);

		// Only result "success" counts. The form's mode is already "login" at this point, so the
		// next successful sign-in prompts for the activation code.
		if (response != null && response.containsKey("result")
				&& response.get("result").equals("success")) {

			// Display sucess
			final Dialog dialog = new Dialog(new BoxLayout(BoxLayout.Y_AXIS));

			SpanLabel label = new SpanLabel(
					"Thank you for creating an account. Please check your email for further instructions.");
			Button button = new Button("Ok");

			button.addActionListener(CloseRegistrationDialogListener.create(dialog));

			dialog.add(label).add(button);

			dialog.showModeless();

			System.out.println("Code requested. Check mail");

		} else {

			// String.valueOf gives "null" for a body that failed to parse, and otherwise the map's
			// text with the server's entries.
			final String message = String.valueOf(response);

			// Show the error later on the EDT
			Display.getInstance().callSerially(new Runnable() {

				public void run() {
					ToastBar.showMessage(message, FontImage.MATERIAL_ERROR);
				}
			});

			System.out.println(message);
		}

	}
}
