package com.brirorel.pridecaretripscheduler;

/**
 * Closes the session-expired dialog, then opens a fresh LoginForm. Nothing from the trip form
 * carries over.
 */
final class NavigateHomeListener implements com.codename1.p.b.b {
    private final TripFormScreen owner;
    private final com.codename1.p.p dialog;
    
    private NavigateHomeListener(TripFormScreen owner, com.codename1.p.p d) {
        this.owner = owner;
        this.dialog = d;
    }
    
    public static com.codename1.p.b.b create(final TripFormScreen owner, final com.codename1.p.p d) {
        return new NavigateHomeListener(owner, d);
    }
    
    @Override
    public void a(com.codename1.p.b.a e) {
        dialog.cg();
        
        // LoginForm is created inside the Runnable, after the dialog close call.
        com.codename1.p.q.c().a(new Runnable() {
            public void run() {
                new LoginForm().ce();
            }
        });
    }
}
