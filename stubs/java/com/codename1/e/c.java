/* Stub: Codename One's MultiButton. */
package com.codename1.e;

public class c extends com.codename1.components.MultiButton {
}
