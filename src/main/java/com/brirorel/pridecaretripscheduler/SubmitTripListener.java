/*
 * Checks the trip form and, once every required field is filled, posts it as URL-encoded form
 * fields to the TripLegs endpoint. TripFormScreen builds one instance that holds its input
 * components, and each tap on the submit button rereads their current values. Checking stops at
 * the first failing field and shows a single toast. A passing form queues an asynchronous request
 * whose reply goes to TripSubmitResponseListener, with a progress dialog that closes when the
 * request completes.
 */
package com.brirorel.pridecaretripscheduler;

import com.codename1.components.ToastBar;
import com.codename1.io.ConnectionRequest;
import com.codename1.io.NetworkManager;
import com.codename1.ui.CheckBox;
import com.codename1.ui.Dialog;
import com.codename1.ui.FontImage;
import com.codename1.ui.RadioButton;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.events.ActionListener;
import com.codename1.ui.spinner.Picker;

final class SubmitTripListener implements ActionListener<ActionEvent> {
    private final TripFormScreen owner;
    
    /**
     * Each field refers to a live component, so edits made after construction are what get sent.
     */
    private final TextField patientName;
    
    private final Picker dateOfBirth;
    
    private final Picker paymentType;
    
    private final Picker pickupDate;
    
    private final Picker pickupTime;
    
    private final TextField pickupLocation;
    
    private final TextField dropOffDestination;
    
    /**
     * The two transport radios share a ButtonGroup in TripFormScreen, so at most one is selected,
     * and both may be unselected.
     */
    private final RadioButton ambulanceOption;
    
    private final RadioButton wheelchairOption;
    
    private final RadioButton ambulateYesOption;
    
    private final RadioButton ambulateNoOption;
    
    /**
     * Five equipment flags, each sent as "1" or "0".
     */
    private final CheckBox oxygenOption;
    
    private final CheckBox ventilatorOption;
    
    private final CheckBox ivOption;
    
    private final CheckBox bariatricOption;
    
    private final CheckBox monitorOption;
    
    private final TextField comments;
    
    private final TextField roomNumber;
    
    
    private SubmitTripListener(TripFormScreen owner, TextField patientName, Picker dateOfBirth, Picker paymentType, Picker pickupDate, Picker pickupTime, TextField pickupLocation, TextField dropOffDestination, RadioButton ambulanceOption, RadioButton wheelchairOption, RadioButton ambulateYesOption, RadioButton ambulateNoOption, CheckBox oxygenOption, CheckBox ventilatorOption, CheckBox ivOption, CheckBox bariatricOption, CheckBox monitorOption, TextField comments, TextField roomNumber) {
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
    
    public static ActionListener<ActionEvent> create(final TripFormScreen owner, final TextField patientName, final Picker dateOfBirth, final Picker paymentType, final Picker pickupDate, final Picker pickupTime, final TextField pickupLocation, final TextField dropOffDestination, final RadioButton ambulanceOption, final RadioButton wheelchairOption, final RadioButton ambulateYesOption, final RadioButton ambulateNoOption, final CheckBox oxygenOption, final CheckBox ventilatorOption, final CheckBox ivOption, final CheckBox bariatricOption, final CheckBox monitorOption, final TextField comments, final TextField roomNumber) {
        return new SubmitTripListener(owner, patientName, dateOfBirth, paymentType, pickupDate, pickupTime, pickupLocation, dropOffDestination, ambulanceOption, wheelchairOption, ambulateYesOption, ambulateNoOption, oxygenOption, ventilatorOption, ivOption, bariatricOption, monitorOption, comments, roomNumber);
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // A length of 0 or 1 fails, so a one-character name such as "A" is rejected as well as an
        // empty field.
        if (patientName.getText().length() <= 1) {
            System.out.println("Please enter a Patient Name");
            ToastBar.showMessage("Please enter a Patient Name", FontImage.MATERIAL_ERROR);
        } else if (dateOfBirth.getText().equals("mm/dd/yy")) {
            System.out.println("Please enter a Date of Birth");
            ToastBar.showMessage("Please enter a Date of Birth", FontImage.MATERIAL_ERROR);
        } else if (paymentType.getText().equals("Tap to select...")) {
            System.out.println("Please enter a payment type");
            ToastBar.showMessage("Please enter a Payment Type", FontImage.MATERIAL_ERROR);
        } else if (pickupDate.getText().equals("mm/dd/yy")) {
            System.out.println("Please enter a Pickup datee");
            ToastBar.showMessage("Please enter a Pickup Date", FontImage.MATERIAL_ERROR);
        } else if (pickupTime.getText().equals("hh:mm")) {
            System.out.println("Please enter a Pickup time");
            ToastBar.showMessage("Please enter a Pickup Time", FontImage.MATERIAL_ERROR);
        } else if (pickupLocation.getText().length() <= 1) {
            System.out.println("Please enter a Pickup Location");
            ToastBar.showMessage("Please enter a Pickup Location", FontImage.MATERIAL_ERROR);
        } else if (dropOffDestination.getText().length() <= 1) {
            System.out.println("Please enter a Drop Off Destination");
            ToastBar.showMessage("Please enter a Drop Off Destination", FontImage.MATERIAL_ERROR);
        } else {
            System.out.println("Attempting form upload...");

            ConnectionRequest request = new ConnectionRequest();
            // The host comes from AppConfig, so the environment must be set before the first
            // submit.
            request.setUrl(AppConfig.getInstance().getBaseUrl() + "/api/Mobile/TripViewer/TripLegs");

            request.addArgument("entered_text_patient_name", patientName.getText());


            // getDate is turned into yyyy-MM-dd, with a two-digit month and day.
            String dob = TripFormScreen.formatDate(dateOfBirth.getDate());
            System.out.println("dob = " + dob);
            request.addArgument("dob", dob);
            
            // A three-way choice: "amb", "w/c", or an empty string when neither radio is selected,
            // so the server receives the key in every case.
            if (ambulanceOption.isSelected()) {
                request.addArgument("transportType", "amb");
            } else if (wheelchairOption.isSelected()) {
                request.addArgument("transportType", "w/c");
            } else {
                request.addArgument("transportType", "");
            }
            
            // The same pattern for ambulation: "1", "0", or empty when unanswered.
            if (ambulateYesOption.isSelected()) {
                request.addArgument("can_ambulate", "1");
            } else if (ambulateNoOption.isSelected()) {
                request.addArgument("can_ambulate", "0");
            } else {
                request.addArgument("can_ambulate", "");
            }
            
            // The picker text is sent as is, so it is one of the five labels set in
            // TripFormScreen.
            request.addArgument("payment_info", paymentType.getText());

            request.addArgument("oxygen", oxygenOption.isSelected() ? "1" : "0");
            request.addArgument("ventilator", ventilatorOption.isSelected() ? "1" : "0");
            request.addArgument("iv", ivOption.isSelected() ? "1" : "0");
            request.addArgument("bariatric_stretcher", bariatricOption.isSelected() ? "1" : "0");
            request.addArgument("cardiac_monitor", monitorOption.isSelected() ? "1" : "0");

            request.addArgument("comments", comments.getText());
            
            String tripDate = TripFormScreen.formatDate(pickupDate.getDate());
            System.out.println("Trip date = " + tripDate);

            // A time picker's getTime gives minutes since midnight; formatMinutes turns 570, for
            // example, into 09:30.
            String minutes = TripFormScreen.formatMinutes(pickupTime.getTime());
            System.out.println("num minutes" + pickupTime.getTime());
            System.out.println("time " + minutes);
            request.addArgument("pickup_time", minutes.trim());
            request.addArgument("trip_date", tripDate.trim());
            request.addArgument("pu_room", roomNumber.getText());


           request.addArgument("entered_text_pu_facility", pickupLocation.getText());
           request.addArgument("entered_text_do_facility", dropOffDestination.getText());

            // Gets the owner as well as the request, so that on success it can start the
            // attachment upload.
            request.addResponseListener(TripSubmitResponseListener.create(owner, request));
            
            // With failSilently set, a network error does not bring up the framework's default
            // error dialog.
            request.setFailSilently(true);
            request.setCookiesEnabled(true);
            // This static call also changes the default for every ConnectionRequest created
            // afterwards, including the attachment upload.
            ConnectionRequest.setCookiesEnabledDefault(true);
            request.setPost(true);
            request.setHttpMethod("POST");
            request.setContentType("application/x-www-form-urlencoded");

            // The progress dialog is modeless, so this handler returns at once;
            // setDisposeOnCompletion closes it when the request finishes.
            Dialog dlg = new ProgressDialog();
            dlg.showModeless();
            request.setDisposeOnCompletion(dlg);
            
            System.out.println("Form upload request body: " +  request.getRequestBody());
            System.out.println("Cookies enabled: " + request.isCookiesEnabled());
            // addToQueue returns immediately, and the reply is handled later by
            // TripSubmitResponseListener.
            NetworkManager.getInstance().addToQueue(request);
        }

    }
}
