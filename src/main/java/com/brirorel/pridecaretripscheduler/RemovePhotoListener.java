/*
 * Asks for confirmation before dropping the attached photo. A tap on the remove button builds a
 * modeless dialog. Its Yes button goes to ConfirmRemovePhotoListener, which is given the owner,
 * the dialog and the remove button. Its Cancel button only disposes the dialog through
 * DismissDialogListener.
 */
package com.brirorel.pridecaretripscheduler;

import com.codename1.components.SpanLabel;
import com.codename1.ui.Button;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.GridLayout;

final class RemovePhotoListener implements ActionListener<ActionEvent> {
    private final TripFormScreen owner;
    private final Button button;
    
    private RemovePhotoListener(TripFormScreen owner, Button button) {
        this.owner = owner;
        this.button = button;
    }
    
    public static ActionListener<ActionEvent> create(final TripFormScreen owner, final Button button) {
        return new RemovePhotoListener(owner, button);
    }
    
    @Override
    public void actionPerformed(ActionEvent ev) {
        final Dialog dialog = new Dialog(new BoxLayout(BoxLayout.Y_AXIS));
        
        SpanLabel message = new SpanLabel("Are you sure you wish to remove the attached photo?");
        
        Button yesButton = new Button("Yes");
        Button cancelButton = new Button("Cancel");
        
        yesButton.addActionListener(ConfirmRemovePhotoListener.create(owner, dialog, button));
        cancelButton.addActionListener(DismissDialogListener.create(dialog));
        
        // One row of two cells puts Yes and Cancel side by side.
        Container buttonContainer = new Container(new GridLayout(1, 2));
        buttonContainer.add(yesButton).add(cancelButton);

        dialog.add(message).add(buttonContainer);
        
        // showModeless returns at once, so the choice is handled entirely in the two button
        // listeners.
        dialog.showModeless();
    }
}
