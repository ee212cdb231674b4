/*
 * Forwards the confirming button's action to TripFormScreen.removeAttachment, along with the
 * screen, dialog and button captured when it was made.
 */
package com.brirorel.pridecaretripscheduler;

import com.codename1.ui.Button;
import com.codename1.ui.Dialog;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

/**
 * The Yes button of RemovePhotoListener's dialog: closes it and clears the attachment.
 */
final class ConfirmRemovePhotoListener implements ActionListener<ActionEvent> {
    private final TripFormScreen owner;
    private final Dialog dialog;
    private final Button button;
    
    private ConfirmRemovePhotoListener(TripFormScreen owner, Dialog dialog, Button button) {
        this.owner = owner;
        this.dialog = dialog;
        this.button = button;
    }
    
    /**
     * The constructor is private, so this is the only way to build one; each call returns a new
     * listener holding the three given references.
     */
    public static ActionListener<ActionEvent> create(final TripFormScreen owner, final Dialog dialog, final Button button) {
        return new ConfirmRemovePhotoListener(owner, dialog, button);
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        TripFormScreen.removeAttachment(owner, dialog, button, evt);
    }
}
