package com.brirorel.pridecaretripscheduler;

/**
 * Only closes its dialog. It serves as Cancel in RemovePhotoListener, so the attachment is kept.
 */
final class DismissDialogListener implements com.codename1.p.b.b {
    private final com.codename1.p.p dialog;
    
    private DismissDialogListener(com.codename1.p.p d) {
        this.dialog = d;
    }
    
    public static com.codename1.p.b.b create(final com.codename1.p.p dialog) {
        return new DismissDialogListener(dialog);
    }
    
    @Override
    public void a(com.codename1.p.b.a evt) {
        dialog.cg();
    }
}
