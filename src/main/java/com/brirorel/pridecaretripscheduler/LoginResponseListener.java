package com.brirorel.pridecaretripscheduler;

import com.codename1.io.JSONParser;
import com.codename1.io.Preferences;
import com.codename1.p.ap;
import com.codename1.p.d_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

final class LoginResponseListener implements com.codename1.p.b.b {

	private final LoginForm screen;
	private final com.codename1.g.e request;

	private LoginResponseListener(LoginForm screen, com.codename1.g.e request) {
		this.screen = screen;
		this.request = request;
	}

	public static com.codename1.p.b.b create(LoginForm screen, com.codename1.g.e request) {
		return new LoginResponseListener(screen, request);
	}

	/** {@inheritDoc} */
	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void a(com.codename1.p.b.a ae) {

		Map<String, Object> response = null;

		try {
			response = new JSONParser().parseJSON(
					new InputStreamReader(new ByteArrayInputStream(request.b()), "UTF-8"));
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		System.out.println("Login response: " + response);

		if (response != null && response.containsKey("result") && response.get("result").equals("success")) {

			String loginState = Preferences.get("loginState", "register");

			if (loginState.equals("login")) {

				// Switch to the trip form later on the EDT
				com.codename1.p.q.c().a(new Runnable() {
					public void run() {
						TripFormScreen hi = new TripFormScreen();
						hi.ce();
					}
				});

			} else if (screen.mode.equals("register")) {
				//Request registration code
				screen.mode = "login";
				screen.requestRegistrationCode();
			} else if (screen.mode.equals("login")) {

				final com.codename1.p.p dialog = new com.codename1.p.p(new com.codename1.p.e.b(2));
				dialog.b("Activation Code");

				final ap codeField = new ap();
				com.codename1.p.n buttonPanel = new com.codename1.p.n(new com.codename1.p.e.d(1, 2));
				d_2 cancel = new d_2("Cancel");
				d_2 submit = new d_2("Submit");

				cancel.a(CloseActivationDialogListener.create(dialog));
				submit.a(ActivationSubmitListener.create(screen, dialog, codeField));

				dialog.r(codeField).r(buttonPanel);
				buttonPanel.r(cancel).r(submit);

				dialog.ce();

			}

		} else if (response != null && response.containsKey("result")
				&& response.get("result").equals("error")) {

			if (response.containsKey("msg") && response.get("msg").equals("no device_id found")) {

				System.out.println("No device id found.");
				final com.codename1.p.p dialog = new com.codename1.p.p(new com.codename1.p.e.b(2));

				com.codename1.e.e label = new com.codename1.e.e(
						"Unable to acquire device id. Please check the app permisions.  If problem persists, device may not be supported,");
				d_2 button = new d_2("Ok");

				button.a(CloseNoDeviceDialogListener.create(dialog));

				dialog.r(label).r(button);

				dialog.ce();

			} else if (response.containsKey("msg")) {

				// Display error message
				final com.codename1.p.p dialog = new com.codename1.p.p(new com.codename1.p.e.b(2));

				com.codename1.e.e label = new com.codename1.e.e(response.get("msg").toString());
				d_2 button = new d_2("Ok");

				button.a(CloseMessageDialogListener.create(dialog));

				dialog.r(label).r(button);

				dialog.ce();

			}
		} else {

			final String message = String.valueOf(response);

			// Show the error later on the EDT
			com.codename1.p.q.c().a(new Runnable() {

				public void run() {
					com.codename1.e.f.a(message, '\ue000');
				}
			});
		}

	}
}
