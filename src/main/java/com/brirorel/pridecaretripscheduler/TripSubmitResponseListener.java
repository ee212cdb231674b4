/*
 * Handles the reply to the trip submission sent by SubmitTripListener, parsing the body as UTF-8
 * JSON. A "status" of "success" either starts the attachment upload, when the owner holds an
 * image, or confirms and opens a fresh form. A reply carrying an "errors" map shows its first
 * entry. Anything else, including a body that fails to parse, gets a generic error toast.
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
import java.util.Date;
import java.util.Map;

final class TripSubmitResponseListener implements ActionListener<NetworkEvent> {
    private final TripFormScreen owner;
    
    private final ConnectionRequest request;
    
    private TripSubmitResponseListener(TripFormScreen owner, ConnectionRequest request) {
        this.owner = owner;
        this.request = request;
    }
    
    public static ActionListener<NetworkEvent> create(final TripFormScreen owner, final ConnectionRequest request) {
        return new TripSubmitResponseListener(owner, request);
    }
    
    @Override
    public void actionPerformed(NetworkEvent e) {
        System.out.println("CODE: " + request.getResponseCode());
        System.out.println("response data" + request.getResponseData());

        Map<String,Object> response = null;

        try {
            JSONParser json = new JSONParser();
            // A failed parse leaves response null, which skips the first two branches and lands on
            // the generic message.
            response = json.parseJSON(new InputStreamReader(new ByteArrayInputStream(request.getResponseData()),"UTF-8"));
        } catch (IOException ex) {
            System.out.println("IOEXCEPTION in the form upload.");
            ex.printStackTrace();
        }
        System.out.println("Upload form response: " + response);
        if (response != null && response.containsKey("status") && response.get("status").equals("success")) {
            if (owner.attachedImage != null) {
                // Reads the new call's id from the nested "call" object. The file name joins it
                // with whole seconds since the epoch: id 42 at 5000 ms gives Call-42-5.jpg.
                String callID = ((Map)response.get("call")).get("id").toString();
                // We need to upload the attached image!
                owner.uploadAttachment(callID, "Call-" + callID + "-" + (new Date().getTime() / 1000) + ".jpg");
            } else {
                // No attached image.
                Display.getInstance().callSerially(new Runnable() {
                    public void run() {
                        ToastBar.showMessage("Successfully created your trip.", FontImage.MATERIAL_INFO);
                        
                        // Need to sleep briefly to allow the user to see the message
                        try {
                            Thread.sleep(750);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        
                        // A new form clears every input and the attachment for the next request.
                        new TripFormScreen().show();
                    }
                });
            }
        } else if (response != null && response.containsKey("errors")) {
            Map<String,Object> errors = (Map<String,Object>)response.get("errors");
            
            // Only the first entry is shown, even when the server reports several.
            Map.Entry<String,Object> entry = errors.entrySet().iterator().next();
            final String value = entry.getValue().toString();


            Display.getInstance().callSerially(new Runnable() {
                public void run() {
                    ToastBar.showMessage("Error: " + value, FontImage.MATERIAL_INFO);
                }
            });
            
        } else {
            Display.getInstance().callSerially(new Runnable() {
                public void run() {
                    // Covers both a body that failed to parse and a JSON reply with neither a
                    // success status nor errors.
                    ToastBar.showMessage("There was an error processing your trip.", FontImage.MATERIAL_INFO);
                }
            });
        }

        
    }
}
