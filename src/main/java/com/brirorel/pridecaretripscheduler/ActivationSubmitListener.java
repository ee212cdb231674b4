package com.brirorel.pridecaretripscheduler;

import com.codename1.p.ap;

final class ActivationSubmitListener implements com.codename1.p.b.b {

	private final LoginForm screen;
	private final com.codename1.p.p dialog;
	private final ap codeField;

	private ActivationSubmitListener(LoginForm screen, com.codename1.p.p dialog, ap codeField) {
		this.screen = screen;
		this.dialog = dialog;
		this.codeField = codeField;
	}

	public static com.codename1.p.b.b create(LoginForm screen, com.codename1.p.p dialog, ap codeField) {
		return new ActivationSubmitListener(screen, dialog, codeField);
	}

	/** {@inheritDoc} */
	@Override
	public void a(com.codename1.p.b.a ae) {
		dialog.cg();
		screen.activateDevice(codeField.r());
	}
}
