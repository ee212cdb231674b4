package com.brirorel.pridecaretripscheduler;

import com.codename1.p.d_2;

/**
 * The Yes button of RemovePhotoListener's dialog: closes it and clears the attachment.
 */
final class ConfirmRemovePhotoListener implements com.codename1.p.b.b {
    private final TripFormScreen owner;
    private final com.codename1.p.p dialog;
    private final d_2 button;
    
    private ConfirmRemovePhotoListener(TripFormScreen owner, com.codename1.p.p d, d_2 b) {
        this.owner = owner;
        this.dialog = d;
        this.button = b;
    }
    
    public static com.codename1.p.b.b create(final TripFormScreen owner, final com.codename1.p.p dialog, final d_2 button) {
        return new ConfirmRemovePhotoListener(owner, dialog, button);
    }
    
    @Override
    public void a(com.codename1.p.b.a evt) {
        TripFormScreen.removeAttachment(owner, dialog, button, evt);
    }
}
