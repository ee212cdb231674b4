/*
 * Handles the Submit button of the activation-code dialog built in LoginResponseListener. It
 * closes that dialog and hands the typed code to LoginForm.activateDevice, which posts the code
 * with the device id and routes the reply to ActivateResponseListener.
 */
package com.brirorel.pridecaretripscheduler;

import com.codename1.ui.Dialog;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

final class ActivationSubmitListener implements ActionListener<ActionEvent> {

	private final LoginForm screen;
	private final Dialog dialog;
	private final TextField codeField;

	private ActivationSubmitListener(LoginForm screen, Dialog dialog, TextField codeField) {
		this.screen = screen;
		this.dialog = dialog;
		this.codeField = codeField;
	}

	public static ActionListener<ActionEvent> create(LoginForm screen, Dialog dialog, TextField codeField) {
		return new ActivationSubmitListener(screen, dialog, codeField);
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent ae) {
		// Disposed first, so the code dialog is gone before activateDevice shows its own progress
		// dialog.
		dialog.dispose();
		// The text is passed exactly as typed, even when empty.
		screen.activateDevice(codeField.getText());
	}
}
