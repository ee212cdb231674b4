/*
 * Closes the dialog it was built with when the attached control fires; RemovePhotoListener wires
 * one to its Cancel button, so the confirmation closes without touching the attachment.
 */
package com.brirorel.pridecaretripscheduler;

import com.codename1.ui.Dialog;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

final class DismissDialogListener implements ActionListener<ActionEvent> {
    private final Dialog dialog;
    
    private DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }
    
    public static ActionListener<ActionEvent> create(final Dialog dialog) {
        return new DismissDialogListener(dialog);
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.dispose();
    }
}
