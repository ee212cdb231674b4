package com.brirorel.pridecaretripscheduler;

import com.codename1.p.ai;
import com.codename1.p.ap;
import com.codename1.p.i_2;

/**
 * Validates the trip form, then posts it to the TripLegs endpoint. It holds the live widgets, so
 * values are read when the button is tapped, not at construction.
 */
final class SubmitTripListener implements com.codename1.p.b.b {
    private final TripFormScreen owner;
    
    private final ap patientName;
    
    private final com.codename1.p.i.k dateOfBirth;
    
    private final com.codename1.p.i.k paymentType;
    
    private final com.codename1.p.i.k pickupDate;
    
    private final com.codename1.p.i.k pickupTime;
    
    private final ap pickupLocation;
    
    private final ap dropOffDestination;
    
    private final ai ambulanceOption;
    
    private final ai wheelchairOption;
    
    private final ai ambulateYesOption;
    
    private final ai ambulateNoOption;
    
    private final i_2 oxygenOption;
    
    private final i_2 ventilatorOption;
    
    private final i_2 ivOption;
    
    private final i_2 bariatricOption;
    
    private final i_2 monitorOption;
    
    private final ap comments;
    
    private final ap roomNumber;
    
    
    private SubmitTripListener(TripFormScreen owner, ap patientName, com.codename1.p.i.k dateOfBirth, com.codename1.p.i.k paymentType, com.codename1.p.i.k pickupDate, com.codename1.p.i.k pickupTime, ap pickupLocation, ap dropOffDestination, ai ambulanceOption, ai wheelchairOption, ai ambulateYesOption, ai ambulateNoOption, i_2 oxygenOption, i_2 ventilatorOption, i_2 ivOption, i_2 bariatricOption, i_2 monitorOption, ap comments, ap roomNumber) {
        this.owner = owner;
        
        this.patientName = patientName;
        this.dateOfBirth = dateOfBirth;
        this.paymentType = paymentType;
        this.pickupDate = pickupDate;
        this.pickupTime = pickupTime;
        this.pickupLocation = pickupLocation;
        this.dropOffDestination = dropOffDestination;
        this.ambulanceOption = ambulanceOption;
        this.wheelchairOption = wheelchairOption;
        this.ambulateYesOption = ambulateYesOption;
        this.ambulateNoOption = ambulateNoOption;
        this.oxygenOption = oxygenOption;
        this.ventilatorOption = ventilatorOption;
        this.ivOption = ivOption;
        this.bariatricOption = bariatricOption;
        this.monitorOption = monitorOption;
        this.comments = comments;
        this.roomNumber = roomNumber;
        
    }
    
    public static com.codename1.p.b.b create(final TripFormScreen owner, final ap patientName, final com.codename1.p.i.k dateOfBirth, final com.codename1.p.i.k paymentType, final com.codename1.p.i.k pickupDate, final com.codename1.p.i.k pickupTime, final ap pickupLocation, final ap dropOffDestination, final ai ambulanceOption, final ai wheelchairOption, final ai ambulateYesOption, final ai ambulateNoOption, final i_2 oxygenOption, final i_2 ventilatorOption, final i_2 ivOption, final i_2 bariatricOption, final i_2 monitorOption, final ap comments, final ap roomNumber) {
        return new SubmitTripListener(owner, patientName, dateOfBirth, paymentType, pickupDate, pickupTime, pickupLocation, dropOffDestination, ambulanceOption, wheelchairOption, ambulateYesOption, ambulateNoOption, oxygenOption, ventilatorOption, ivOption, bariatricOption, monitorOption, comments, roomNumber);
    }
    
    @Override
    public void a(com.codename1.p.b.a e) {
        // Checks run in form order and stop at the first failure, so each tap shows one message.
        // Text fields need at least two characters; a one-letter entry is rejected.
        if (patientName.r().toString().length() <= 1) {
            System.out.println("Please enter a Patient Name");
            com.codename1.e.f.a("Please enter a Patient Name", '\ue000');
        } else if (dateOfBirth.bO().toString().equals("mm/dd/yy")) {
            System.out.println("Please enter a Date of Birth");
            com.codename1.e.f.a("Please enter a Date of Birth", '\ue000');
        } else if (paymentType.bO().toString().equals("Tap to select...")) {
            System.out.println("Please enter a payment type");
            com.codename1.e.f.a("Please enter a Payment Type", '\ue000');
        } else if (pickupDate.bO().toString().equals("mm/dd/yy")) {
            System.out.println("Please enter a Pickup datee");
            com.codename1.e.f.a("Please enter a Pickup Date", '\ue000');
        } else if (pickupTime.bO().toString().equals("hh:mm")) {
            System.out.println("Please enter a Pickup time");
            com.codename1.e.f.a("Please enter a Pickup Time", '\ue000');
        } else if (pickupLocation.r().toString().length() <= 1) {
            System.out.println("Please enter a Pickup Location");
            com.codename1.e.f.a("Please enter a Pickup Location", '\ue000');
        } else if (dropOffDestination.r().toString().length() <= 1) {
            System.out.println("Please enter a Drop Off Destination");
            com.codename1.e.f.a("Please enter a Drop Off Destination", '\ue000');
        } else {
            System.out.println("Attempting form upload...");

            com.codename1.g.e request = new com.codename1.g.e();
            request.f(AppConfig.getInstance().getBaseUrl() + "/api/Mobile/TripViewer/TripLegs");

            // Name, comments, room and facility texts are sent exactly as typed, with no trimming.
            request.c("entered_text_patient_name", patientName.r().toString());


            String fu = TripFormScreen.formatDate(dateOfBirth.cf());
            System.out.println("fu = " + fu);
            request.c("dob", fu);
            
            // If both were selected, ambulance wins. With neither, the key is still sent, with an
            // empty string.
            if (ambulanceOption.C()) {
                request.c("transportType", "amb");
            } else if (wheelchairOption.C()) {
                request.c("transportType", "w/c");
            } else {
                request.c("transportType", "");
            }
            
            if (ambulateYesOption.C()) {
                request.c("can_ambulate", "1");
            } else if (ambulateNoOption.C()) {
                request.c("can_ambulate", "0");
            } else {
                request.c("can_ambulate", "");
            }
            
            request.c("payment_info", paymentType.bO().toString());

            // Equipment flags are always sent, each as "1" or "0".
            request.c("oxygen", oxygenOption.C() ? "1" : "0");
            request.c("ventilator", ventilatorOption.C() ? "1" : "0");
            request.c("iv", ivOption.C() ? "1" : "0");
            request.c("bariatric_stretcher", bariatricOption.C() ? "1" : "0");
            request.c("cardiac_monitor", monitorOption.C() ? "1" : "0");

            request.c("comments", comments.r().toString());
            
            String bar = TripFormScreen.formatDate(pickupDate.cf());
            System.out.println("Bar = " + bar);

            // formatMinutes takes the int as minutes past midnight, so 615 becomes "10:15".
            String minutes = TripFormScreen.formatMinutes(pickupTime.ci());
            System.out.println("num minutes" + pickupTime.ci());
            System.out.println("time " + minutes);
            request.c("pickup_time", minutes.trim());
            request.c("trip_date", bar.trim());
            request.c("pu_room", roomNumber.r().toString());


           request.c("entered_text_pu_facility", pickupLocation.r().toString());
           request.c("entered_text_do_facility", dropOffDestination.r().toString());

            // TripSubmitResponseListener gets this same request object so it can parse the reply.
            request.a(TripSubmitResponseListener.create(owner, request));
            
            request.c(true);
            request.f(true);
            // This is a static call on the request class, so it is not tied to this request alone.
            com.codename1.g.e.d(true);
            request.a(true);
            request.b("POST");
            request.d("application/x-www-form-urlencoded");

            com.codename1.p.p dlg = new com.codename1.e.a().b_();
            dlg.ce();
            request.a(dlg);
            
            System.out.println("Form upload request body: " +  request.Q());
            System.out.println("Cookies enabled: " + request.P());
            com.codename1.g.o.e().a(request);
        }

    }
}
