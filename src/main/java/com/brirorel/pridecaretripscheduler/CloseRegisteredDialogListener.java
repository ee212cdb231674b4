/*
 * Closes the confirmation dialog ActivateResponseListener shows after a successful activation.
 */
package com.brirorel.pridecaretripscheduler;

import com.codename1.ui.Dialog;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

final class CloseRegisteredDialogListener implements ActionListener<ActionEvent> {

	private final Dialog dialog;

	private CloseRegisteredDialogListener(Dialog dialog) {
		this.dialog = dialog;
	}

	public static ActionListener<ActionEvent> create(Dialog dialog) {
		return new CloseRegisteredDialogListener(dialog);
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent ae) {
		// The loginState preference was already set to "login" before this dialog appeared, so
		// closing it changes no state.
		dialog.dispose();
	}
}
