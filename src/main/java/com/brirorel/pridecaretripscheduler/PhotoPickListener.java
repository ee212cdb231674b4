package com.brirorel.pridecaretripscheduler;

import com.codename1.capture.Capture;
import com.codename1.io.Log;
import com.codename1.p.d_2;

import java.io.IOException;

/**
 * Loads a picked photo into owner.attachedImage and calls b_(true) on the remove button.
 */
final class PhotoPickListener implements com.codename1.p.b.b {
    
    private final TripFormScreen owner;
    
    private final d_2 button;
    
    private PhotoPickListener(TripFormScreen creatorInstance, d_2 b) {
        this.owner = creatorInstance;
        this.button = b;
    }
    
    public static com.codename1.p.b.b create(final TripFormScreen owner, final d_2 b) {
        return new PhotoPickListener(owner, b);
    }
    
    @Override
    public void a(com.codename1.p.b.a ev) {
        String photoPath = Capture.capturePhoto();

        // A null path leaves everything unchanged, including any earlier attachment.
        if (photoPath != null){
            System.out.println("Pic path: " + photoPath);
            try {
                owner.attachedImage = com.codename1.p.s.a(com.codename1.p.s.a(photoPath), true);
                button.b_(true);
                
                owner.contentContainer.F();
            } catch (IOException ex) {
                com.codename1.e.f.a("An error occured while loading the image.");
                Log.e(ex);
            }
        }
    }
}
