/*
 * Runs when the face-sheet prompt is tapped. It opens the device camera and, if a photo comes
 * back, stores it on the owning TripFormScreen as an encoded image, shows the remove button and
 * relays out the content. A later successful submission reads attachedImage to decide whether to
 * upload it.
 */
package com.brirorel.pridecaretripscheduler;

import com.codename1.capture.Capture;
import com.codename1.components.ToastBar;
import com.codename1.io.Log;
import com.codename1.ui.Button;
import com.codename1.ui.EncodedImage;
import com.codename1.ui.Image;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;

import java.io.IOException;

/**
 * Loads a picked photo into owner.attachedImage and calls setVisible(true) on the remove button.
 */
final class PhotoPickListener implements ActionListener<ActionEvent> {
    
    private final TripFormScreen owner;
    
    private final Button button;
    
    private PhotoPickListener(TripFormScreen owner, Button button) {
        this.owner = owner;
        this.button = button;
    }
    
    public static ActionListener<ActionEvent> create(final TripFormScreen owner, final Button button) {
        return new PhotoPickListener(owner, button);
    }
    
    @Override
    public void actionPerformed(ActionEvent ev) {
        // capturePhoto blocks until the camera closes and returns null when the user cancels, in
        // which case nothing changes.
        String photoPath = Capture.capturePhoto();

        if (photoPath != null){
            System.out.println("Pic path: " + photoPath);
            try {
                // A second pick replaces the earlier image; only one attachment is held.
                owner.attachedImage = EncodedImage.createFromImage(Image.createImage(photoPath), true);
                button.setVisible(true);
                
                owner.contentContainer.revalidate();
            } catch (IOException ex) {
                ToastBar.showErrorMessage("An error occured while loading the image.");
                Log.e(ex);
            }
        }
    }
}
