package com.brirorel.pridecaretripscheduler;

import com.codename1.p.d_2;

final class HipaaDialogListener implements com.codename1.p.b.b {

	private final LoginForm screen;

	private HipaaDialogListener(LoginForm screen) {
		this.screen = screen;
	}

	public static com.codename1.p.b.b create(LoginForm screen) {
		return new HipaaDialogListener(screen);
	}

	/** {@inheritDoc} */
	@Override
	public void a(com.codename1.p.b.a ae) {
		com.codename1.p.n pnl = new com.codename1.p.n(new com.codename1.p.e.b(2));
		final com.codename1.p.p d = new com.codename1.p.p(new com.codename1.p.e.b(2));
		d.b("HIPAA");
		d.r(pnl);
		pnl.r(new com.codename1.e.e(screen.hipaaText));

		d.i(true);
		d.G(true);
		final d_2 closeD = new d_2("Close");
		closeD.a(CloseHipaaDialogListener.create(d));
		d.r(closeD);
		d.ce();
	}
}
