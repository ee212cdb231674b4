/* Stub: hands on to Codename One's FontImage. */
package com.codename1.p;

import com.codename1.components.SpanButton;
import com.codename1.ui.FontImage;
import com.codename1.ui.Label;

public class u {
    public static void a(Label l, char icon) { FontImage.setMaterialIcon(l, icon); }
    public static void a(SpanButton b, char icon) { FontImage.setMaterialIcon(b, icon); }
}
