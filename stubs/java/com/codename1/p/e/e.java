/* Stub: Codename One's LayeredLayout, in which the trip form's one content container fills the form. */
package com.codename1.p.e;

public class e extends com.codename1.ui.layouts.LayeredLayout {
}
