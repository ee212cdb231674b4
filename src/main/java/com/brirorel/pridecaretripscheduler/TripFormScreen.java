package com.brirorel.pridecaretripscheduler;

import com.codename1.l10n.SimpleDateFormat;
import com.codename1.p.ai;
import com.codename1.p.ap;
import com.codename1.p.d_2;
import com.codename1.p.e_2;
import com.codename1.p.i_2;
import com.codename1.util.Base64;

import java.util.Calendar;
import java.util.Date;

/**
 * Trip request form. attachedImage holds the optional face-sheet photo from picking until upload.
 */
public class TripFormScreen extends com.codename1.p.v {
    protected com.codename1.p.n contentContainer = new com.codename1.p.n(new com.codename1.p.e.b(2));
    
    /**
     * Null means no attachment. TripSubmitResponseListener checks this to decide whether to call
     * uploadAttachment after the trip is created.
     */
    public com.codename1.p.s attachedImage = null;
    
    public TripFormScreen() {
        this(com.codename1.p.k.d.e());
    }
    
    public TripFormScreen(com.codename1.p.k.d resources) {
        initForm(resources);

        b("Transport Information");
        com.codename1.p.n transportInfoContainer = new com.codename1.p.n(new com.codename1.p.e.d(2, 2));

        com.codename1.p.n patientInput = new com.codename1.p.n(new com.codename1.p.e.b(2));
        com.codename1.p.n dataOfBirthContainer = new com.codename1.p.n(new com.codename1.p.e.b(2));
        com.codename1.p.aa patientNameLabel = new com.codename1.p.aa("Patient Name", "MiniLabel");
        com.codename1.p.aa dateOfBirthLabel = new com.codename1.p.aa("Date of Birth", "MiniLabel");
        ap patientEnteredName = new ap();
        patientEnteredName.h("Last Name, First Name");
        
        com.codename1.p.i.k dateOfBirth = new com.codename1.p.i.k();
        dateOfBirth.y(1);
        // SubmitTripListener treats this exact text as "no date entered", so keep the two strings
        // identical.
        dateOfBirth.b("mm/dd/yy");
        
        patientInput.r(patientNameLabel).r(patientEnteredName);
        dataOfBirthContainer.r(dateOfBirthLabel).r(dateOfBirth);

        com.codename1.p.n transportationTypeContainer = new com.codename1.p.n(new com.codename1.p.e.b(2));
        com.codename1.p.n canAmbulateContainer = new com.codename1.p.n(new com.codename1.p.e.b(2));

        com.codename1.p.aa transportTypeLabel = new com.codename1.p.aa("Transport Type", "MiniLabel");
        com.codename1.p.aa canAmbulateLabel = new com.codename1.p.aa("Can Ambulate?", "MiniLabel");

        com.codename1.p.n transportTypes = new com.codename1.p.n(new com.codename1.p.e.c());
        com.codename1.p.n canAmbulateInputs = new com.codename1.p.n(new com.codename1.p.e.c());


        ai ambulance = new ai("AMB");
        ambulance.I(false);
        ai wheelchair = new ai("W/C");
        wheelchair.I(false);
        // Neither option starts selected. If the user picks neither, SubmitTripListener sends an
        // empty transportType rather than leaving the key out.
        e_2 transportTypeSelection = new e_2(ambulance, wheelchair);

        ai canAmbulateYes = new ai("Yes");
        canAmbulateYes.I(false);
        ai canAmbulateNo = new ai("No");
        canAmbulateNo.I(false);
        // Same for can_ambulate: with no choice, an empty value is sent.
        e_2 canAmbulate = new e_2(canAmbulateYes, canAmbulateNo);


        transportTypes.r(ambulance).r(wheelchair);
        canAmbulateInputs.r(canAmbulateYes).r(canAmbulateNo);

        transportationTypeContainer.r(transportTypeLabel).r(transportTypes);
        canAmbulateContainer.r(canAmbulateLabel).r(canAmbulateInputs);

        transportInfoContainer.r(patientInput).r(dataOfBirthContainer).r(transportationTypeContainer).r(canAmbulateContainer);

        com.codename1.p.aa paymentTypeLabel = new com.codename1.p.aa("Payment Information", "MiniLabel");
        com.codename1.p.i.k paymentType = new com.codename1.p.i.k();
        paymentType.y(4);
        paymentType.a("Medicare", "Medicaid/Medical", "Commercial", "Facility Pay", "Patient/Self Pay");
        // SubmitTripListener compares against "Tap to select..." to detect that no payment was
        // chosen, so change both together.
        paymentType.b("Tap to select...");
        
        com.codename1.e.d faceSheetLabel = new com.codename1.e.d();
        d_2 removeImageButton = new d_2("Attached File (Image)");
        faceSheetLabel.a_("MiniLabel");
        faceSheetLabel.b("Upload a Face Sheet or Other Document?");
        faceSheetLabel.a("MiniLabel");
        com.codename1.p.u.a(faceSheetLabel, '\ue2c3');
        faceSheetLabel.c("East");
        // PhotoPickListener gets removeImageButton so it can call b_(true) on it once an image
        // loads.
        faceSheetLabel.a(PhotoPickListener.create(this, removeImageButton));
        
        removeImageButton.a_("MiniLabel");
        com.codename1.p.u.a(removeImageButton, '\ue5c9');
        // b_(false) here, b_(true) after a pick, and b_(false) again in removeAttachment keep this
        // button in step with attachedImage.
        removeImageButton.b_(false);
        removeImageButton.a(RemovePhotoListener.create(this, removeImageButton));
        
        com.codename1.p.n equipmentContainer = new com.codename1.p.n(new com.codename1.p.e.d(3, 2));
        com.codename1.p.aa equipementLabel = new com.codename1.p.aa("Equipment Needed", "MiniLabel");
        i_2 o2 = new i_2("Oxygen");
        o2.i(false);
        i_2 iv = new i_2("IV");
        iv.i(false);
        i_2 monitor = new i_2("Monitor");
        monitor.i(false);
        i_2 ventilator = new i_2("Ventilator");
        ventilator.i(false);
        i_2 bariatric = new i_2("Bariatric");
        bariatric.i(false);
        // Each box reaches SubmitTripListener by variable, so reordering here changes nothing in
        // the submitted data.
        equipmentContainer.r(o2).r(ventilator).r(iv).r(bariatric).r(monitor);
        com.codename1.p.aa commentsLabel = new com.codename1.p.aa("Comments / Notes / Diagnostics", "MiniLabel");
        ap comments = new ap();

        com.codename1.p.aa pickupDataLabel = new com.codename1.p.aa("Pickup Date", "MiniLabel");
        
        // The placeholders "mm/dd/yy" and "hh:mm" are the texts SubmitTripListener reads as an
        // empty pickup date or time.
        com.codename1.p.i.k pickupDate = new com.codename1.p.i.k();
        pickupDate.b("mm/dd/yy");
        pickupDate.y(1);
        
        com.codename1.p.i.k pickupTime = new com.codename1.p.i.k();
        pickupTime.y(2);
        pickupTime.b("hh:mm");

        com.codename1.p.aa pickupRoomLabel = new com.codename1.p.aa("Room #", "MiniLabel");
        ap roomNumber = new ap();
        
        com.codename1.p.j.d pickupLayout = new com.codename1.p.j.d(2, 3);
        
        com.codename1.p.n pickupContainer = new com.codename1.p.n(pickupLayout);
        
        // Cells fill the grid row by row: three labels first, then the three inputs beneath them.
        // Each column repeats its value (40, 30, 30) in both rows.
        pickupContainer.b(pickupLayout.f().d(40), pickupDataLabel);
        pickupContainer.b(pickupLayout.f().d(30), new com.codename1.p.aa("Time", "MiniLabel"));
        pickupContainer.b(pickupLayout.f().d(30), pickupRoomLabel);
        pickupContainer.b(pickupLayout.f().d(40), pickupDate);
        pickupContainer.b(pickupLayout.f().d(30), pickupTime);
        pickupContainer.b(pickupLayout.f().d(30), roomNumber);

        com.codename1.p.aa pickupFacilityLabel = new com.codename1.p.aa("Pickup Location", "MiniLabel");
        ap pickupFacility = new ap();
        
        com.codename1.p.aa dropOffDestinationLabel = new com.codename1.p.aa("Drop Off Destination", "MiniLabel");
        ap dropOffDestination = new ap();

        d_2 submitTripButton = new d_2("Request Transportation");
        // Argument order must match SubmitTripListener's constructor exactly. Several neighbours
        // share a type (ap, i_2), so a swap still compiles and sends values under the wrong keys.
        submitTripButton.a(SubmitTripListener.create(this, patientEnteredName, dateOfBirth, paymentType, pickupDate, pickupTime, pickupFacility, dropOffDestination, ambulance, wheelchair, canAmbulateYes, canAmbulateNo, o2, ventilator, iv, bariatric, monitor, comments, roomNumber));

        contentContainer.r(transportInfoContainer).r(paymentTypeLabel).r(paymentType).r(faceSheetLabel).r(removeImageButton).r(equipementLabel).r(equipmentContainer).r(commentsLabel).r(comments).r(pickupContainer).r(pickupFacilityLabel).r(pickupFacility).r(dropOffDestinationLabel).r(dropOffDestination).r(submitTripButton);
    }
    
    private void initForm(com.codename1.p.k.d resources) {
        a(new com.codename1.p.e.e());
        a(resources);
        a(resources);
        b("TripForm");
        g("TripForm");
        contentContainer.a(resources);
        contentContainer.g("Container");
        a(contentContainer);
    }
    
    /**
     * Confirmed removal of the attached photo: closes the dialog and clears the attachment.
     */
    static void removeAttachment(TripFormScreen owner, com.codename1.p.p dialog, d_2 button, com.codename1.p.b.a evt) {
        dialog.cg();
        owner.attachedImage = null;
        button.b_(false);
    }
    
    /**
     * Posts attachedImage as a JPEG data URL to the Calls endpoint for callID. attachedImage must
     * be non-null, or the encoding step throws NullPointerException.
     */
    public void uploadAttachment(String callID, String filename) {
        
        System.out.println("Attempting image upload...");
        
        com.codename1.g.e request = new com.codename1.g.e();
        request.f(AppConfig.getInstance().getBaseUrl() + "/api/Mobile/TripViewer/Calls");
    
        request.c("rtype", "AddAttachment");
        request.c("call_id", callID);
        request.c("filename", filename);
        request.c("filetype", "16");
        // The server gets a data URL; the "base64" prefix must match how the bytes are encoded.
        request.c("filedata", "data:image/jpeg;base64," + Base64.encode(attachedImage.a()).toString());
        
        request.a(true);
        request.b("POST");
        request.d("application/x-www-form-urlencoded");
        // Both listeners run on this request. UploadResponseListener handles 401/403 by sending
        // the user to login, and ImageUploadResponseListener parses the JSON "result".
        request.b(UploadResponseListener.create(this, request));
        request.a(ImageUploadResponseListener.create(this, request));
        request.c(true);
        com.codename1.p.p dlg = new com.codename1.e.a().b_();
        dlg.ce();
        request.a(dlg);


        com.codename1.g.o.e().b(request);
    }


    
    /**
     * Four-digit year, two-digit month and two-digit day joined by hyphens. This format is used
     * for both dob and trip_date.
     */
    public static final String formatDate(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }
    
    /**
     * Converts minutes past midnight to "HH:mm" on today's date: 615 gives 10 h 15 min, so
     * "10:15"; 75 gives "01:15". Calendar is lenient, so 1500 sets hour 25, which wraps to
     * "01:00".
     */
    public static final String formatMinutes(int mins) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, mins / 60);
        c.set(Calendar.MINUTE, mins % 60);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        String fu = new SimpleDateFormat("HH:mm").format(c.getTime());
        System.out.println(fu);
        
        return fu;
    }
}
