/* Stub: Codename One's FlowLayout. */
package com.codename1.p.e;

public class c extends com.codename1.ui.layouts.FlowLayout {
}
