package com.brirorel.pridecaretripscheduler;

import com.codename1.p.d_2;

final class TermsDialogListener implements com.codename1.p.b.b {

	private final LoginForm screen;

	private TermsDialogListener(LoginForm screen) {
		this.screen = screen;
	}

	public static com.codename1.p.b.b create(LoginForm screen) {
		return new TermsDialogListener(screen);
	}

	/** {@inheritDoc} */
	@Override
	public void a(com.codename1.p.b.a ae) {
		com.codename1.p.n pnl = new com.codename1.p.n(new com.codename1.p.e.b(2));
		final com.codename1.p.p d = new com.codename1.p.p(new com.codename1.p.e.b(2));
		d.b("Terms & Conditions");
		d.r(pnl);
		pnl.r(new com.codename1.e.e(screen.termsText));
		d.G(true);
		d.i(true);
		final d_2 closeD = new d_2("Close");
		closeD.a(CloseTermsDialogListener.create(d));
		d.r(closeD);
		d.ce();
	}
}
