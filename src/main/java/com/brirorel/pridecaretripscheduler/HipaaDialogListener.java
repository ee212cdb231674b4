/*
 * Opens a scrollable modeless dialog showing the form's hipaaText when the compliance link on
 * LoginForm is tapped. Each tap builds a fresh dialog with a Close button wired to
 * CloseHipaaDialogListener.
 */
package com.brirorel.pridecaretripscheduler;

import com.codename1.components.SpanLabel;
import com.codename1.ui.Button;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BoxLayout;

final class HipaaDialogListener implements ActionListener<ActionEvent> {

	private final LoginForm screen;

	private HipaaDialogListener(LoginForm screen) {
		this.screen = screen;
	}

	public static ActionListener<ActionEvent> create(LoginForm screen) {
		return new HipaaDialogListener(screen);
	}

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent ae) {
		Container pnl = new Container(new BoxLayout(BoxLayout.Y_AXIS));
		final Dialog dialog = new Dialog(new BoxLayout(BoxLayout.Y_AXIS));
		dialog.setTitle("HIPAA");
		dialog.add(pnl);
		// Reads the form's field at tap time, so later changes to hipaaText show up in new
		// dialogs.
		pnl.add(new SpanLabel(screen.hipaaText));

		dialog.setScrollableY(true);
		// Lets a tap outside the dialog dismiss it, in addition to the Close button.
		dialog.setDisposeWhenPointerOutOfBounds(true);
		final Button closeButton = new Button("Close");
		closeButton.addActionListener(CloseHipaaDialogListener.create(dialog));
		dialog.add(closeButton);
		// Modeless, so this returns at once instead of blocking until the dialog closes.
		dialog.showModeless();
	}
}
