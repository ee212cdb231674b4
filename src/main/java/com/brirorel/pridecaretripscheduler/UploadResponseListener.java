/*
 * Watches the HTTP status of the attachment upload that TripFormScreen.uploadAttachment queues
 * and, on 401 or 403, tells the user the session has expired. The Ok button of its modeless dialog
 * hands off to NavigateHomeListener, which closes the dialog and opens the login form. Any other
 * code does nothing here.
 */
package com.brirorel.pridecaretripscheduler;

import com.codename1.components.SpanLabel;
import com.codename1.io.ConnectionRequest;
import com.codename1.io.NetworkEvent;
import com.codename1.ui.Button;
import com.codename1.ui.Dialog;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.layouts.BoxLayout;

final class UploadResponseListener implements ActionListener<NetworkEvent> {
    private final TripFormScreen owner;
    
    private final ConnectionRequest request;
    
    private UploadResponseListener(TripFormScreen owner, ConnectionRequest request) {
        this.owner = owner;
        this.request = request;
    }
    
    public static ActionListener<NetworkEvent> create(final TripFormScreen owner, final ConnectionRequest request) {
        return new UploadResponseListener(owner, request);
    }
    
    @Override
    public void actionPerformed(NetworkEvent e) {
        if (request.getResponseCode() == 401 || request.getResponseCode() == 403) {
            // unauthorized: the session has expired

            final Dialog dialog = new Dialog(new BoxLayout(BoxLayout.Y_AXIS));
            
            SpanLabel message = new SpanLabel("Your session has expired, please login again.");
            
            Button okButton = new Button("Ok");
            okButton.addActionListener(NavigateHomeListener.create(owner, dialog));

            dialog.add(message).add(okButton);
            // Shown modeless, so this handler returns at once and the Ok button's listener does
            // the navigation.
            dialog.showModeless();
        }
    }
}
