package com.brirorel.pridecaretripscheduler;

import com.codename1.io.JSONParser;
import com.codename1.io.Preferences;
import com.codename1.p.d_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

final class ActivateResponseListener implements com.codename1.p.b.b {

	private final LoginForm screen;
	private final com.codename1.g.e request;

	private ActivateResponseListener(LoginForm screen, com.codename1.g.e request) {
		this.screen = screen;
		this.request = request;
	}

	public static com.codename1.p.b.b create(LoginForm screen, com.codename1.g.e request) {
		return new ActivateResponseListener(screen, request);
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
		
		System.out.println("Activate response: " + response);
		
		if (response != null && response.containsKey("result") && response.get("result").equals("success")) {

			// Display sucess
			final com.codename1.p.p dialog = new com.codename1.p.p(new com.codename1.p.e.b(2));

			com.codename1.e.e label = new com.codename1.e.e("Device Registered! Please log in to continue.");
			d_2 button = new d_2("Ok");

			button.a(CloseRegisteredDialogListener.create(dialog));

			dialog.r(label).r(button);

			dialog.ce();
			
			System.out.println("Device registered!");
			
			//Remember that this device is registered
			Preferences.set("loginState", "login");

		} else {

			final String message = response != null && response.containsKey("msg") ? response.get("msg").toString() : String.valueOf(response);

			// Show the error later on the EDT
			com.codename1.p.q.c().a(new Runnable() {

				public void run() {
					com.codename1.e.f.a(message, '\ue000');
				}
			});
		}

	}
}
