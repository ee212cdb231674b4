package com.brirorel.pridecaretripscheduler;

import com.codename1.p.d_2;

/**
 * Watches the attachment upload for 401 or 403 and sends the user to LoginForm. Other status codes
 * are ignored here; ImageUploadResponseListener reads the JSON result.
 */
final class UploadResponseListener implements com.codename1.p.b.b {
    private final TripFormScreen owner;
    
    private final com.codename1.g.e request;
    
    private UploadResponseListener(TripFormScreen creatorInstance, com.codename1.g.e request) {
        this.owner = creatorInstance;
        this.request = request;
    }
    
    public static com.codename1.p.b.b create(final TripFormScreen owner, final com.codename1.g.e request) {
        return new UploadResponseListener(owner, request);
    }
    
    @Override
    public void a(com.codename1.p.b.a e) {
        if (request.h() == 401 || request.h() == 403) {
            // unauthorized: the session has expired

            final com.codename1.p.p dialog = new com.codename1.p.p(new com.codename1.p.e.b(2));
            
            com.codename1.e.e message = new com.codename1.e.e("Your session has expired, please login again.");
            
            d_2 okButton = new d_2("Ok");
            // The Ok button both closes this dialog and opens LoginForm through
            // NavigateHomeListener.
            okButton.a(NavigateHomeListener.create(owner, dialog));

            dialog.r(message).r(okButton);
            dialog.ce();
        }
    }
}
