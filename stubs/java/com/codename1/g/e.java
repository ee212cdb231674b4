/* Stub: hands on to Codename One's ConnectionRequest. */
package com.codename1.g;

import com.codename1.io.ConnectionRequest;
import com.codename1.ui.events.ActionListener;

@SuppressWarnings({"rawtypes", "unchecked"})
public class e extends ConnectionRequest {
    public void f(String url) { setUrl(url); }
    public void a(boolean post) { setPost(post); }
    public void b(String method) { setHttpMethod(method); }
    public void c(String key, String value) { addArgument(key, value); }
    public void d(String type) { setContentType(type); }
    public void f(boolean cookies) { setCookiesEnabled(cookies); }
    public static void d(boolean cookies) { setCookiesEnabledDefault(cookies); }
    public void c(boolean silently) { setFailSilently(silently); }
    public void a(com.codename1.p.b.b listener) { addResponseListener((ActionListener) listener); }
    public void b(com.codename1.p.b.b listener) { addResponseCodeListener((ActionListener) listener); }
    public void a(com.codename1.p.p dialog) { setDisposeOnCompletion(dialog); }
    public byte[] b() { return getResponseData(); }
    public int h() { return getResponseCode(); }
    public String N() { return getResponseErrorMessage(); }
    public boolean P() { return isCookiesEnabled(); }
    public String Q() { return getRequestBody(); }
}
