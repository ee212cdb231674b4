package com.brirorel.pridecaretripscheduler;

final class CloseActivationDialogListener implements com.codename1.p.b.b {

	private final com.codename1.p.p dialog;

	private CloseActivationDialogListener(com.codename1.p.p dialog) {
		this.dialog = dialog;
	}

	public static com.codename1.p.b.b create(com.codename1.p.p dialog) {
		return new CloseActivationDialogListener(dialog);
	}

	/** {@inheritDoc} */
	@Override
	public void a(com.codename1.p.b.a ae) {
		dialog.cg();
	}
}
