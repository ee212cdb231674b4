/*
 * Handles the server reply to the attachment upload that TripFormScreen.uploadAttachment queues,
 * which runs only after a trip was created. It parses the response bytes as UTF-8 JSON. A "result"
 * of "success" shows a confirmation and then replaces the screen with a fresh TripFormScreen; any
 * other reply reports that the trip exists but the file failed. Both outcomes post their UI work
 * through callSerially.
 */
package com.brirorel.pridecaretripscheduler;

import com.codename1.components.ToastBar;
import com.codename1.io.ConnectionRequest;
import com.codename1.io.JSONParser;
import com.codename1.io.NetworkEvent;
import com.codename1.ui.Display;
import com.codename1.ui.FontImage;
import com.codename1.ui.events.ActionListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

final class ImageUploadResponseListener implements ActionListener<NetworkEvent> {
    private final TripFormScreen owner;
    
    private final ConnectionRequest request;
    
    private ImageUploadResponseListener(TripFormScreen owner, ConnectionRequest request) {
        this.owner = owner;
        this.request = request;
    }
    
    public static ActionListener<NetworkEvent> create(final TripFormScreen owner, final ConnectionRequest request) {
        return new ImageUploadResponseListener(owner, request);
    }
    
    @Override
    public void actionPerformed(NetworkEvent e) {
        Map<String,Object> response = null;
        
        try {
            JSONParser json = new JSONParser();
            // A parse IOException leaves response null, which falls through to the error branch
            // below.
            response = json.parseJSON(new InputStreamReader(new ByteArrayInputStream(request.getResponseData()),"UTF-8"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        
        System.out.println("Upload image response: " + response);
        // The stored value is compared with equals, so any value other than the string "success"
        // counts as failure.
        if (response != null && response.containsKey("result") && response.get("result").equals("success")) {
            Display.getInstance().callSerially(new Runnable() {
                public void run() {
                    ToastBar.showMessage("Successfully created your trip and uploaded the attached files.", FontImage.MATERIAL_INFO);
                    
                    // Need to sleep briefly to allow the user to see the message
                    try {
                        Thread.sleep(750);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }

                    // A new form, rather than clearing fields, resets every input and drops
                    // attachedImage along with the old screen.
                    new TripFormScreen().show();
                }
            });
        } else {
            Display.getInstance().callSerially(new Runnable() {
                public void run() {
                    ToastBar.showMessage("Successfully created your trip. However there was an error with the file upload.", FontImage.MATERIAL_ERROR);
                }
            });
        }
        
    }
}
