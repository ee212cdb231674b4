package com.brirorel.pridecaretripscheduler;

import com.codename1.io.JSONParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * Reports the outcome of the attachment upload. The upload is sent only after
 * TripSubmitResponseListener sees a successful trip, so both messages say the trip was created.
 */
final class ImageUploadResponseListener implements com.codename1.p.b.b {
    private final TripFormScreen owner;
    
    private final com.codename1.g.e request;
    
    private ImageUploadResponseListener(TripFormScreen creatorInstance, com.codename1.g.e request) {
        this.owner = creatorInstance;
        this.request = request;
    }
    
    public static com.codename1.p.b.b create(final TripFormScreen owner, final com.codename1.g.e request) {
        return new ImageUploadResponseListener(owner, request);
    }
    
    @Override
    public void a(com.codename1.p.b.a e) {
        Map<String,Object> response = null;
        
        try {
            JSONParser json = new JSONParser();
            // If parsing fails, response stays null and the error message branch runs.
            response = json.parseJSON(new InputStreamReader(new ByteArrayInputStream(request.b()),"UTF-8"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        
        System.out.println("Upload image response: " + response);
        // This endpoint reports success with "result":"success", while the TripLegs reply uses
        // "status"; don't swap the keys.
        if (response != null && response.containsKey("result") && response.get("result").equals("success")) {
            com.codename1.p.q.c().a(new Runnable() {
                public void run() {
                    com.codename1.e.f.a("Successfully created your trip and uploaded the attached files.", '\ue88e');
                    
                    // Need to sleep briefly to allow the user to see the message
                    try {
                        Thread.currentThread().sleep(750);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }

                    // The new TripFormScreen starts with blank fields and a null attachedImage, so
                    // the sent photo does not carry over.
                    new TripFormScreen().ce();
                }
            });
        } else {
            // On failure the current form stays, keeping the entered data and attachedImage.
            com.codename1.p.q.c().a(new Runnable() {
                public void run() {
                    com.codename1.e.f.a("Successfully created your trip. However there was an error with the file upload.", '\ue000');
                }
            });
        }
        
    }
}
