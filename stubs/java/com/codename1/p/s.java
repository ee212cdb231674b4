/* Stub: hands on to Codename One's Image and EncodedImage. */
package com.codename1.p;

import com.codename1.ui.EncodedImage;
import com.codename1.ui.Image;

import java.io.IOException;

public class s {
    final Image image;

    private s(Image image) { this.image = image; }

    public static s a(String path) throws IOException { return new s(Image.createImage(path)); }
    public static s a(s img, boolean jpeg) { return new s(EncodedImage.createFromImage(img.image, jpeg)); }
    public byte[] a() { return ((EncodedImage) image).getImageData(); }
}
