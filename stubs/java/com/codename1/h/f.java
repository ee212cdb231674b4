/* Stub: hands on to Codename One's SimpleDateFormat. */
package com.codename1.h;

import com.codename1.l10n.SimpleDateFormat;

import java.util.Date;

public class f extends SimpleDateFormat {
    public f(String pattern) { super(pattern); }
    public String a(Date d) { return format(d); }
}
