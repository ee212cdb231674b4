/*
 * Builds the trip request form and holds the state its listeners share: the content container and
 * the optional attached image. The constructor lays out the inputs, gives the pickers placeholder
 * text that SubmitTripListener compares against, and wires the photo, remove and submit listeners,
 * passing this form as owner. After a trip is created, TripSubmitResponseListener calls
 * uploadAttachment if an image is attached. formatDate and formatMinutes produce the date and time
 * strings the submit request sends.
 */
package com.brirorel.pridecaretripscheduler;

import com.codename1.components.SpanButton;
import com.codename1.io.ConnectionRequest;
import com.codename1.io.NetworkManager;
import com.codename1.l10n.SimpleDateFormat;
import com.codename1.ui.Button;
import com.codename1.ui.ButtonGroup;
import com.codename1.ui.CheckBox;
import com.codename1.ui.Container;
import com.codename1.ui.Dialog;
import com.codename1.ui.Display;
import com.codename1.ui.EncodedImage;
import com.codename1.ui.FontImage;
import com.codename1.ui.Form;
import com.codename1.ui.Label;
import com.codename1.ui.RadioButton;
import com.codename1.ui.TextField;
import com.codename1.ui.events.ActionEvent;
import com.codename1.ui.layouts.BoxLayout;
import com.codename1.ui.layouts.FlowLayout;
import com.codename1.ui.layouts.GridLayout;
import com.codename1.ui.layouts.LayeredLayout;
import com.codename1.ui.spinner.Picker;
import com.codename1.ui.table.TableLayout;
import com.codename1.ui.util.Resources;
import com.codename1.util.Base64;

import java.util.Calendar;
import java.util.Date;

public class TripFormScreen extends Form {
    /**
     * Every visible component goes into this container, which initForm places on the form;
     * PhotoPickListener revalidates it after an image arrives.
     */
    protected Container contentContainer = new Container(new BoxLayout(BoxLayout.Y_AXIS));
    
    /**
     * Null means no attachment. PhotoPickListener sets it, removeAttachment clears it, and a
     * successful submit reads it to decide whether uploadAttachment runs.
     */
    public EncodedImage attachedImage = null;
    
    /**
     * Uses the global resources, which is how the response listeners build a fresh form after a
     * successful submit.
     */
    public TripFormScreen() {
        this(Resources.getGlobalResources());
    }
    
    public TripFormScreen(Resources resources) {
        // initForm runs first, so contentContainer is already on the form before components are
        // added to it; the title set next replaces the one initForm sets.
        initForm(resources);

        setTitle("Transport Information");
        // Two rows of two cells, filled in add order: name and date of birth on top, transport
        // type and ambulation below.
        Container transportInfoContainer = new Container(new GridLayout(2, 2));

        Container patientInput = new Container(new BoxLayout(BoxLayout.Y_AXIS));
        Container dateOfBirthContainer = new Container(new BoxLayout(BoxLayout.Y_AXIS));
        Label patientNameLabel = new Label("Patient Name", "MiniLabel");
        Label dateOfBirthLabel = new Label("Date of Birth", "MiniLabel");
        TextField patientEnteredName = new TextField();
        patientEnteredName.setHint("Last Name, First Name");
        
        Picker dateOfBirth = new Picker();
        dateOfBirth.setType(Display.PICKER_TYPE_DATE);
        // SubmitTripListener treats "mm/dd/yy" as not yet chosen, so both strings must match.
        dateOfBirth.setText("mm/dd/yy");
        
        patientInput.add(patientNameLabel).add(patientEnteredName);
        dateOfBirthContainer.add(dateOfBirthLabel).add(dateOfBirth);

        Container transportationTypeContainer = new Container(new BoxLayout(BoxLayout.Y_AXIS));
        Container canAmbulateContainer = new Container(new BoxLayout(BoxLayout.Y_AXIS));

        Label transportTypeLabel = new Label("Transport Type", "MiniLabel");
        Label canAmbulateLabel = new Label("Can Ambulate?", "MiniLabel");

        Container transportTypes = new Container(new FlowLayout());
        Container canAmbulateInputs = new Container(new FlowLayout());


        RadioButton ambulance = new RadioButton("AMB");
        ambulance.setSelected(false);
        RadioButton wheelchair = new RadioButton("W/C");
        wheelchair.setSelected(false);
        // The groups make each pair mutually exclusive, and both start unselected, so the form
        // sends empty strings unless the user picks.
        ButtonGroup transportTypeSelection = new ButtonGroup(ambulance, wheelchair);

        RadioButton canAmbulateYes = new RadioButton("Yes");
        canAmbulateYes.setSelected(false);
        RadioButton canAmbulateNo = new RadioButton("No");
        canAmbulateNo.setSelected(false);
        ButtonGroup canAmbulate = new ButtonGroup(canAmbulateYes, canAmbulateNo);


        transportTypes.add(ambulance).add(wheelchair);
        canAmbulateInputs.add(canAmbulateYes).add(canAmbulateNo);

        transportationTypeContainer.add(transportTypeLabel).add(transportTypes);
        canAmbulateContainer.add(canAmbulateLabel).add(canAmbulateInputs);

        transportInfoContainer.add(patientInput).add(dateOfBirthContainer).add(transportationTypeContainer).add(canAmbulateContainer);

        Label paymentTypeLabel = new Label("Payment Information", "MiniLabel");
        Picker paymentType = new Picker();
        paymentType.setType(Display.PICKER_TYPE_STRINGS);
        // These labels are sent verbatim as payment_info.
        paymentType.setStrings("Medicare", "Medicaid/Medical", "Commercial", "Facility Pay", "Patient/Self Pay");
        // SubmitTripListener checks for this prompt text; picking a string replaces it.
        paymentType.setText("Tap to select...");
        
        SpanButton faceSheetLabel = new SpanButton();
        Button removeImageButton = new Button("Attached File (Image)");
        faceSheetLabel.setUIID("MiniLabel");
        faceSheetLabel.setText("Upload a Face Sheet or Other Document?");
        faceSheetLabel.setTextUIID("MiniLabel");
        FontImage.setMaterialIcon(faceSheetLabel, FontImage.MATERIAL_CLOUD_UPLOAD);
        faceSheetLabel.setIconPosition("East");
        // PhotoPickListener gets removeImageButton so it can call setVisible(true) on it once an
        // image loads.
        faceSheetLabel.addActionListener(PhotoPickListener.create(this, removeImageButton));
        
        removeImageButton.setUIID("MiniLabel");
        FontImage.setMaterialIcon(removeImageButton, FontImage.MATERIAL_CANCEL);
        // setVisible(false) here, setVisible(true) after a pick, and setVisible(false) again in
        // removeAttachment keep this button in step with attachedImage.
        removeImageButton.setVisible(false);
        removeImageButton.addActionListener(RemovePhotoListener.create(this, removeImageButton));
        
        // Three rows of two cells hold five boxes, so the last cell stays empty.
        Container equipmentContainer = new Container(new GridLayout(3, 2));
        Label equipmentLabel = new Label("Equipment Needed", "MiniLabel");
        CheckBox o2 = new CheckBox("Oxygen");
        o2.setSelected(false);
        CheckBox iv = new CheckBox("IV");
        iv.setSelected(false);
        CheckBox monitor = new CheckBox("Monitor");
        monitor.setSelected(false);
        CheckBox ventilator = new CheckBox("Ventilator");
        ventilator.setSelected(false);
        CheckBox bariatric = new CheckBox("Bariatric");
        bariatric.setSelected(false);
        equipmentContainer.add(o2).add(ventilator).add(iv).add(bariatric).add(monitor);
        Label commentsLabel = new Label("Comments / Notes / Diagnostics", "MiniLabel");
        TextField comments = new TextField();

        Label pickupDateLabel = new Label("Pickup Date", "MiniLabel");
        
        Picker pickupDate = new Picker();
        // The same "mm/dd/yy" placeholder that the check on the pickup date looks for.
        pickupDate.setText("mm/dd/yy");
        pickupDate.setType(Display.PICKER_TYPE_DATE);
        
        Picker pickupTime = new Picker();
        pickupTime.setType(Display.PICKER_TYPE_TIME);
        // SubmitTripListener compares against "hh:mm" to detect an untouched time.
        pickupTime.setText("hh:mm");

        Label pickupRoomLabel = new Label("Room #", "MiniLabel");
        TextField roomNumber = new TextField();
        
        // Two rows of three cells: labels in the first row and inputs in the second, at 40, 30 and
        // 30 percent width, so each input sits under its label.
        TableLayout pickupLayout = new TableLayout(2, 3);
        
        Container pickupContainer = new Container(pickupLayout);
        
        pickupContainer.add(pickupLayout.createConstraint().widthPercentage(40), pickupDateLabel);
        pickupContainer.add(pickupLayout.createConstraint().widthPercentage(30), new Label("Time", "MiniLabel"));
        pickupContainer.add(pickupLayout.createConstraint().widthPercentage(30), pickupRoomLabel);
        pickupContainer.add(pickupLayout.createConstraint().widthPercentage(40), pickupDate);
        pickupContainer.add(pickupLayout.createConstraint().widthPercentage(30), pickupTime);
        pickupContainer.add(pickupLayout.createConstraint().widthPercentage(30), roomNumber);

        Label pickupFacilityLabel = new Label("Pickup Location", "MiniLabel");
        TextField pickupFacility = new TextField();
        
        Label dropOffDestinationLabel = new Label("Drop Off Destination", "MiniLabel");
        TextField dropOffDestination = new TextField();

        Button submitTripButton = new Button("Request Transportation");
        // Argument order must match SubmitTripListener's constructor exactly. Several neighbours
        // share a type (TextField, CheckBox), so a swap still compiles and sends values under the
        // wrong keys.
        submitTripButton.addActionListener(SubmitTripListener.create(this, patientEnteredName, dateOfBirth, paymentType, pickupDate, pickupTime, pickupFacility, dropOffDestination, ambulance, wheelchair, canAmbulateYes, canAmbulateNo, o2, ventilator, iv, bariatric, monitor, comments, roomNumber));

        // Add order is the top-to-bottom order on screen, ending with the submit button.
        contentContainer.add(transportInfoContainer).add(paymentTypeLabel).add(paymentType).add(faceSheetLabel).add(removeImageButton).add(equipmentLabel).add(equipmentContainer).add(commentsLabel).add(comments).add(pickupContainer).add(pickupFacilityLabel).add(pickupFacility).add(dropOffDestinationLabel).add(dropOffDestination).add(submitTripButton);
    }
    
    /**
     * Sets a layered layout, applies the theme resources, names the form and adds the content
     * container to it.
     */
    private void initForm(Resources resources) {
        setLayout(new LayeredLayout());
        setInlineStylesTheme(resources);
        setInlineStylesTheme(resources);
        setTitle("TripForm");
        setName("TripForm");
        contentContainer.setInlineStylesTheme(resources);
        contentContainer.setName("Container");
        add(contentContainer);
    }
    
    /**
     * Confirmed removal of the attached photo: closes the dialog and clears the attachment.
     */
    static void removeAttachment(TripFormScreen owner, Dialog dialog, Button button, ActionEvent evt) {
        dialog.dispose();
        // From now on a successful submit skips uploadAttachment, because attachedImage is null.
        owner.attachedImage = null;
        button.setVisible(false);
    }
    
    /**
     * Posts attachedImage to the Calls endpoint as an AddAttachment record for callID, with the
     * image bytes base64-encoded in a data URI. Call it only while attachedImage is set. It queues
     * the request and blocks until it finishes; the code listener watches for 401 and 403, and the
     * response listener reports the outcome.
     */
    public void uploadAttachment(String callID, String filename) {
        
        System.out.println("Attempting image upload...");
        
        ConnectionRequest request = new ConnectionRequest();
        request.setUrl(AppConfig.getInstance().getBaseUrl() + "/api/Mobile/TripViewer/Calls");
    
        request.addArgument("rtype", "AddAttachment");
        request.addArgument("call_id", callID);
        request.addArgument("filename", filename);
        request.addArgument("filetype", "16");
        // The prefix names JPEG because PhotoPickListener encodes the image with the JPEG flag
        // set.
        request.addArgument("filedata", "data:image/jpeg;base64," + Base64.encode(attachedImage.getImageData()));
        
        request.setPost(true);
        request.setHttpMethod("POST");
        request.setContentType("application/x-www-form-urlencoded");
        // The response-code listener handles expired sessions, and the response listener handles
        // the parsed body.
        request.addResponseCodeListener(UploadResponseListener.create(this, request));
        request.addResponseListener(ImageUploadResponseListener.create(this, request));
        request.setFailSilently(true);
        Dialog dlg = new ProgressDialog();
        dlg.showModeless();
        request.setDisposeOnCompletion(dlg);


        // addToQueueAndWait blocks the caller until the request is done, unlike the submit
        // request's addToQueue.
        NetworkManager.getInstance().addToQueueAndWait(request);
    }


    
    /**
     * Gives a four-digit year, two-digit month and two-digit day joined by hyphens.
     */
    public static final String formatDate(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }
    
    /**
     * Turns minutes since midnight into a 24-hour HH:mm string. For 570, the hour is 570 / 60 = 9
     * and the minute is 570 % 60 = 30, giving 09:30; 1439 gives 23:59.
     */
    public static final String formatMinutes(int mins) {
        // Only the time fields are set; the date stays at today, and the pattern never prints it.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, mins / 60);
        c.set(Calendar.MINUTE, mins % 60);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        String time = new SimpleDateFormat("HH:mm").format(c.getTime());
        System.out.println(time);
        
        return time;
    }
}
