package com.brirorel.pridecaretripscheduler;

import com.codename1.io.JSONParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Map;

/**
 * Handles the TripLegs reply. It uploads the attachment if one exists; otherwise it confirms and
 * opens a blank form.
 */
final class TripSubmitResponseListener implements com.codename1.p.b.b {
    private final TripFormScreen owner;
    
    private final com.codename1.g.e request;
    
    private TripSubmitResponseListener(TripFormScreen creatorInstance, com.codename1.g.e request) {
        this.owner = creatorInstance;
        this.request = request;
    }
    
    public static com.codename1.p.b.b create(final TripFormScreen owner, final com.codename1.g.e request) {
        return new TripSubmitResponseListener(owner, request);
    }
    
    @Override
    public void a(com.codename1.p.b.a e) {
        System.out.println("CODE: " + request.h());
        System.out.println("response data" + request.b());

        Map<String,Object> response = null;

        try {
            JSONParser json = new JSONParser();
            response = json.parseJSON(new InputStreamReader(new ByteArrayInputStream(request.b()),"UTF-8"));
        } catch (IOException ex) {
            System.out.println("IOEXCEPTION in the form upload.");
            ex.printStackTrace();
        }
        System.out.println("Upload form response: " + response);
        // Success requires "status":"success". A null response from failed parsing falls to the
        // generic error.
        if (response != null && response.containsKey("status") && response.get("status").equals("success")) {
            if (owner.attachedImage != null) {
                // The reply must contain call.id. Its string form is the call_id, and it is part
                // of the filename: call 42 at 1234567 seconds since the epoch gives
                // "Call-42-1234567.jpg".
                String callID = ((Map)response.get("call")).get("id").toString();
                // We need to upload the attached image!
                owner.uploadAttachment(callID, "Call-" + callID + "-" + (new Date().getTime() / 1000) + ".jpg");
            } else {
                // No attached image.
                com.codename1.p.q.c().a(new Runnable() {
                    public void run() {
                        com.codename1.e.f.a("Successfully created your trip.", '\ue88e');
                        
                        // Need to sleep briefly to allow the user to see the message
                        try {
                            Thread.currentThread().sleep(750);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        
                        // The fresh form has empty fields and no attachment.
                        new TripFormScreen().ce();
                    }
                });
            }
        } else if (response != null && response.containsKey("errors")) {
            // Only the first error's value is shown, and its key is not displayed. The map must
            // hold at least one entry, or next() throws NoSuchElementException.
            Map<String,Object> errors = (Map<String,Object>)response.get("errors");
            
            Map.Entry<String,Object> entry = errors.entrySet().iterator().next();
            String key = entry.getKey();
            final String value = entry.getValue().toString();


            com.codename1.p.q.c().a(new Runnable() {
                public void run() {
                    com.codename1.e.f.a("Error: " + value, '\ue88e');
                }
            });
            
        } else {
            // Reached when the reply has neither a success status nor errors. The form keeps its
            // entered data.
            com.codename1.p.q.c().a(new Runnable() {
                public void run() {
                    com.codename1.e.f.a("There was an error processing your trip.", '\ue88e');
                }
            });
        }

        
    }
}
