/* Stub: hands on to Codename One's ToastBar. */
package com.codename1.e;

import com.codename1.components.ToastBar;

public class f {
    public static void a(String msg, char icon) { ToastBar.showMessage(msg, icon); }
    public static void a(String msg) { ToastBar.showErrorMessage(msg); }
}
