package com.brirorel.pridecaretripscheduler;

import com.codename1.p.d_2;

/**
 * Asks before an attachment is removed. A new dialog is built on every tap.
 */
final class RemovePhotoListener implements com.codename1.p.b.b {
    private final TripFormScreen owner;
    private final d_2 button;
    
    private RemovePhotoListener(TripFormScreen creatorInstance, d_2 b) {
        this.owner = creatorInstance;
        this.button = b;
    }
    
    public static com.codename1.p.b.b create(final TripFormScreen owner, final d_2 b) {
        return new RemovePhotoListener(owner, b);
    }
    
    @Override
    public void a(com.codename1.p.b.a ev) {
        // This handler never touches attachedImage. Only the Yes listener acts; Cancel just closes
        // the dialog.
        final com.codename1.p.p dialog = new com.codename1.p.p(new com.codename1.p.e.b(2));
        
        com.codename1.e.e message = new com.codename1.e.e("Are you sure you wish to remove the attached photo?");
        
        d_2 yesButton = new d_2("Yes");
        d_2 cancelButton = new d_2("Cancel");
        
        yesButton.a(ConfirmRemovePhotoListener.create(owner, dialog, button));
        cancelButton.a(DismissDialogListener.create(dialog));
        
        com.codename1.p.n buttonContainer = new com.codename1.p.n(new com.codename1.p.e.d(1, 2));
        buttonContainer.r(yesButton).r(cancelButton);

        dialog.r(message).r(buttonContainer);
        
        dialog.ce();
    }
}
