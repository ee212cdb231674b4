package com.brirorel.pridecaretripscheduler;

final class CloseMessageDialogListener implements com.codename1.p.b.b {

	private final com.codename1.p.p dialog;

	private CloseMessageDialogListener(com.codename1.p.p dialog) {
		this.dialog = dialog;
	}

	public static com.codename1.p.b.b create(com.codename1.p.p dialog) {
		return new CloseMessageDialogListener(dialog);
	}

	/** {@inheritDoc} */
	@Override
	public void a(com.codename1.p.b.a ae) {
		dialog.cg();
	}
}
