/*
 * Closes the session-expired dialog that UploadResponseListener shows, then sends the user to
 * LoginForm. The dialog is disposed first, and the new form is shown through callSerially, so it
 * opens after the current event finishes.
 */
package com.brirorel.pridecaretripscheduler;

import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

final class NavigateHomeListener implements ActionListener<ActionEvent> {
    private final TripFormScreen owner;
    private final Dialog dialog;
    
    private NavigateHomeListener(TripFormScreen owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    public static ActionListener<ActionEvent> create(final TripFormScreen owner, final Dialog dialog) {
        return new NavigateHomeListener(owner, dialog);
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
        
        Display.getInstance().callSerially(new Runnable() {
            public void run() {
                new LoginForm().show();
            }
        });
    }
}
