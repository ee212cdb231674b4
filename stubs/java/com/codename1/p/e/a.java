/* Stub: Codename One's BorderLayout. */
package com.codename1.p.e;

public class a extends com.codename1.ui.layouts.BorderLayout {
}
