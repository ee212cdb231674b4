package com.brirorel.pridecaretripscheduler;

final class CloseTermsDialogListener implements com.codename1.p.b.b {

	private final com.codename1.p.p dialog;

	private CloseTermsDialogListener(com.codename1.p.p dialog) {
		this.dialog = dialog;
	}

	public static com.codename1.p.b.b create(com.codename1.p.p dialog) {
		return new CloseTermsDialogListener(dialog);
	}

	/** {@inheritDoc} */
	@Override
	public void a(com.codename1.p.b.a ae) {
		dialog.cg();
	}
}
