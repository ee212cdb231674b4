/*
 * Handles the server's reply to a device activation request. It parses the JSON body into a map
 * and branches on its "result" entry. On "success" it shows a modeless confirmation dialog, closed
 * by CloseRegisteredDialogListener. It also stores loginState "login" in Preferences, so later
 * LoginForm instances start in login mode and LoginResponseListener goes straight to the trip
 * screen. Any other outcome, including a body that fails to parse, becomes an error toast.
 */
package com.brirorel.pridecaretripscheduler;

import com.codename1.components.SpanLabel;
import com.codename1.components.ToastBar;
import com.codename1.io.ConnectionRequest;
import com.codename1.io.JSONParser;
import com.codename1.io.NetworkEvent;
import com.codename1.io.Preferences;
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

final class ActivateResponseListener implements ActionListener<NetworkEvent> {

	private final LoginForm screen;
	/**
	 * The request this listener is registered on in LoginForm.activateDevice; its response bytes
	 * are read below.
	 */
	private final ConnectionRequest request;

	private ActivateResponseListener(LoginForm screen, ConnectionRequest request) {
		this.screen = screen;
		this.request = request;
	}

	public static ActionListener<NetworkEvent> create(LoginForm screen, ConnectionRequest request) {
		return new ActivateResponseListener(screen, request);
	}

	/** {@inheritDoc} */
	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void actionPerformed(NetworkEvent ae) {

		// Stays null when parsing throws, which sends control to the error branch.
		Map<String, Object> response = null;
		
		try {
			response = new JSONParser().parseJSON(
					new InputStreamReader(new ByteArrayInputStream(request.getResponseData()), "UTF-8"));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		System.out.println("Activate response: " + response);
		
		// Only the exact value "success" counts as success; a null map, a missing key or any other
		// value is treated as failure.
		if (response != null && response.containsKey("result") && response.get("result").equals("success")) {

			// Display sucess
			final Dialog dialog = new Dialog(new BoxLayout(BoxLayout.Y_AXIS));

			SpanLabel label = new SpanLabel("Device Registered! Please log in to continue.");
			Button button = new Button("Ok");

			// The button only closes the dialog; the login state is stored regardless of whether
			// the user presses it.
			button.addActionListener(CloseRegisteredDialogListener.create(dialog));

			dialog.add(label).add(button);

			dialog.showModeless();
			
			System.out.println("Device registered!");
			
			//Remember that this device is registered
			Preferences.set("loginState", "login");

		} else {

			// Prefers the server's "msg" text; otherwise String.valueOf shows the whole map, or
			// "null" when parsing failed.
			final String message = response != null && response.containsKey("msg") ? response.get("msg").toString() : String.valueOf(response);

			// Show the error later on the EDT
			Display.getInstance().callSerially(new Runnable() {

				public void run() {
					// callSerially queues the toast onto the EDT instead of showing it from inside
					// this callback.
					ToastBar.showMessage(message, FontImage.MATERIAL_ERROR);
				}
			});
		}

	}
}
