package com.brirorel.pridecaretripscheduler;

import com.codename1.components.SpanButton;
import com.codename1.ui.Button;
import com.codename1.ui.Component;
import com.codename1.ui.Display;
import com.codename1.ui.RadioButton;
import com.codename1.ui.TextField;
import com.codename1.ui.spinner.Picker;
import org.junit.Before;
import org.junit.Test;

import javax.imageio.ImageIO;
import java.awt.FileDialog;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TripFormTest extends AppTestSupport {
    /**
     * The form opened for the current test; it is compared by identity to tell a kept form from
     * its replacement.
     */
    private TripFormScreen form;

    @Before
    public void signedIn() throws Exception {
        form = openTripForm();
    }

    /** The component that stands the given number of places after the label, in the label's container. */
    private Component after(String label, int places) throws InterruptedException {
        Component l = waitFor(label);
        // Runs on the EDT; the label and its field share a container, so places counts siblings,
        // and 3 after Pickup Date skips two components to reach its picker.
        return onEdt(() -> l.getParent().getComponentAt(l.getParent().getComponentIndex(l) + places));
    }

    private void type(String label, int places, String text) throws InterruptedException {
        TextField field = (TextField) after(label, places);
        onEdt(() -> { field.setText(text); return null; });
    }

    private void submitAndExpect(String toast) throws InterruptedException {
        tap("Request Transportation");
        waitFor(toast);
    }

    /** Fills every field in form order, checking at each step that the next check is the one to fail. */
    private void fillForm() throws InterruptedException {
        // Each submit expects the next unfilled field's message, so this also proves that the
        // form's checks run in this order.
        submitAndExpect("Please enter a Patient Name");
        type("Patient Name", 1, "Doe, Jane");
        submitAndExpect("Please enter a Date of Birth");
        Picker dob = (Picker) after("Date of Birth", 1);
        // Calendar months start at zero, so this is 7 March 1950, which the stored leg shows as
        // dob=1950-03-07.
        onEdt(() -> { dob.setDate(new GregorianCalendar(1950, Calendar.MARCH, 7).getTime()); return null; });
        submitAndExpect("Please enter a Payment Type");
        Picker payment = (Picker) after("Payment Information", 1);
        onEdt(() -> { payment.setSelectedString("Medicare"); return null; });
        submitAndExpect("Please enter a Pickup Date");
        Picker date = (Picker) after("Pickup Date", 3);
        onEdt(() -> { date.setDate(new GregorianCalendar(2027, Calendar.JANUARY, 5).getTime()); return null; });
        submitAndExpect("Please enter a Pickup Time");
        Picker time = (Picker) after("Time", 3);
        // setTime takes minutes past midnight: 615 is 10 hours and 15 minutes, stored as
        // pickup_time=10:15.
        onEdt(() -> { time.setTime(615); return null; });
        submitAndExpect("Please enter a Pickup Location");
        type("Pickup Location", 1, "Mercy General");
        submitAndExpect("Please enter a Drop Off Destination");
        type("Drop Off Destination", 1, "St. Luke Rehab");
        // From here on no field is checked before sending; AMB, Oxygen and Monitor show up below
        // as transportType=amb, oxygen=1 and cardiac_monitor=1.
        type("Room #", 3, "12B");
        type("Comments / Notes / Diagnostics", 1, "Needs oxygen");
        tap("AMB");
        tap("No");
        tap("Oxygen");
        tap("Monitor");
    }

    /** Taps the face-sheet button and answers the file picker as a user would: types the path, or presses Escape. */
    private void pickPhoto(File file) throws Exception {
        Component text = waitFor("Upload a Face Sheet or Other Document?");
        // The prompt is text inside a SpanButton; climbing the parents reaches it, and its lead
        // component is the Button that takes the tap.
        while (!(text instanceof SpanButton)) {
            text = text.getParent();
        }
        Button pick = (Button) ((SpanButton) text).getLeadComponent();
        CountDownLatch picked = new CountDownLatch(1);
        // Sent with callSerially rather than onEdt, so this thread stays free to answer the file
        // dialog while the tap runs; the latch marks the moment pressed and released have
        // returned.
        Display.getInstance().callSerially(() -> {
            pick.pressed();
            pick.released();
            picked.countDown();
        });
        while (fileDialog() == null) {
            Thread.sleep(100);
        }
        // After the dialog shows, waits half a second more before any key is sent.
        Thread.sleep(500);
        Robot robot = new Robot();
        robot.setAutoDelay(20);
        // With no window manager the keys go to the window under the pointer.
        Rectangle bounds = fileDialog().getBounds();
        robot.mouseMove(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
        // End, then Shift+Home, then Backspace clear the focused text in the dialog before the
        // path is typed.
        press(robot, KeyEvent.VK_END);
        robot.keyPress(KeyEvent.VK_SHIFT);
        press(robot, KeyEvent.VK_HOME);
        robot.keyRelease(KeyEvent.VK_SHIFT);
        press(robot, KeyEvent.VK_BACK_SPACE);
        if (file != null) {
            for (char c : file.getAbsolutePath().toCharArray()) {
                // One key per character and never Shift, which is why photo() keeps its path to
                // lower-case letters, digits, dots and slashes.
                press(robot, KeyEvent.getExtendedKeyCodeForChar(c));
            }
        }
        // Enter accepts the typed path; Escape cancels, which is how pickPhoto(null) stands for a
        // cancelled pick.
        press(robot, file != null ? KeyEvent.VK_ENTER : KeyEvent.VK_ESCAPE);
        // Fails if the listener has not returned within ten seconds of the answer.
        assertTrue("the pick listener returned", picked.await(10, TimeUnit.SECONDS));
    }

    private static void press(Robot robot, int key) {
        robot.keyPress(key);
        robot.keyRelease(key);
    }

    private static Window fileDialog() {
        for (Window w : Window.getWindows()) {
            // Only a FileDialog that is showing counts, so a closed one left from an earlier pick
            // is skipped.
            if (w instanceof FileDialog && w.isShowing()) {
                return w;
            }
        }
        return null;
    }

    /** A picture in a file whose path has only lower-case letters, digits, dots and slashes. */
    private static File photo() throws Exception {
        // The 64 by 48 size is what the upload test reads back from the saved file.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(0, 0, 64, 48);
        // Created under /tmp so that the path holds no upper-case letters.
        File file = File.createTempFile("facesheet", ".png", new File("/tmp"));
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    private void assertABlankFormReplacesTheSentOne() throws InterruptedException {
        // Polls up to 50 times at 100 ms, five seconds in all, for the filled form to stop being
        // current.
        for (int i = 0; i < 50 && current() == form; i++) {
            Thread.sleep(100);
        }
        // The request disposes its progress dialog after its listeners ran; the new form must stay.
        Thread.sleep(1000);
        assertTrue(current() instanceof TripFormScreen);
        assertNotSame(form, current());
    }

    @Test
    public void submitWithoutAPhotoSendsTheFormAndShowsABlankOne() throws Exception {
        fillForm();
        tap("Request Transportation");
        // The toast is looked for on the filled form, which may no longer be current by the time
        // it is found.
        waitFor(form, "Successfully created your trip.");
        assertABlankFormReplacesTheSentOne();
        String stored = serverOutput.toString();
        // Only the text after the last stored-leg line is checked, so legs written by earlier
        // tests in the shared output don't count; the server prints the form as a sorted map, so
        // the keys come in alphabetical order.
        stored = stored.substring(stored.lastIndexOf("Trip leg stored"));
        assertTrue(stored, stored.contains(": {bariatric_stretcher=0, can_ambulate=0, cardiac_monitor=1, comments=Needs oxygen, "
                + "dob=1950-03-07, entered_text_do_facility=St. Luke Rehab, entered_text_patient_name=Doe, Jane, "
                + "entered_text_pu_facility=Mercy General, iv=0, oxygen=1, payment_info=Medicare, pickup_time=10:15, "
                + "pu_room=12B, transportType=amb, trip_date=2027-01-05, ventilator=0}"));
    }

    @Test
    public void refusedValuesShowTheServersFirstErrorAndAnyOtherReplyTheGenericOne() throws Exception {
        fillForm();
        RadioButton ambulance = (RadioButton) find(null, "AMB");
        // With AMB cleared the form's own checks still pass, so the server's transport-type error
        // reaches the toast with an Error: prefix.
        onEdt(() -> { ambulance.setSelected(false); return null; });
        submitAndExpect("Error: Transport type must be amb or w/c.");
        assertSame(form, current());

        tap("W/C");
        // The restarted server has forgotten the session and answers 401, which the form shows as
        // the generic message.
        restartServer();
        submitAndExpect("There was an error processing your trip.");
        assertSame(form, current());
    }

    @Test
    public void aPickedPhotoIsAttachedAndRemovedOnlyOnYes() throws Exception {
        Component removeButton = find(null, "Attached File (Image)");
        // The remove button exists from the start but stays hidden until a photo is attached.
        assertFalse(removeButton.isVisible());
        pickPhoto(null);
        assertNull(form.attachedImage);

        pickPhoto(photo());
        assertNotNull(form.attachedImage);
        assertTrue(removeButton.isVisible());
        // A cancelled second pick keeps the photo attached earlier.
        pickPhoto(null);
        assertNotNull(form.attachedImage);

        tap("Attached File (Image)");
        // Cancel in the confirmation keeps both the image and the button; only Yes clears them.
        tap("Cancel");
        waitFor("Request Transportation");
        assertNotNull(form.attachedImage);
        assertTrue(removeButton.isVisible());

        tap("Attached File (Image)");
        tap("Yes");
        waitFor("Request Transportation");
        assertNull(form.attachedImage);
        assertFalse(removeButton.isVisible());
    }

    @Test
    public void submitWithAPhotoUploadsItAsAJpegNamedAfterTheCall() throws Exception {
        pickPhoto(photo());
        assertNotNull(form.attachedImage);
        fillForm();
        // Seconds since the epoch, taken before the tap, bound the number in the file name; the
        // check allows up to 60 seconds after it.
        long before = System.currentTimeMillis() / 1000;
        tap("Request Transportation");
        waitFor(form, "Successfully created your trip and uploaded the attached files.");
        String out = serverOutput.toString();
        // Reads the path after the last " saved as " marker and the call id between "Trip leg
        // stored as call " and the colon; 10 and 24 are the lengths of those markers.
        String saved = out.substring(out.lastIndexOf(" saved as ") + 10).split("\n")[0].trim();
        String call = out.substring(out.lastIndexOf("Trip leg stored as call ") + 24).split(":")[0];
        File file = new File(saved);
        assertTrue(file.getName(), file.getName().matches("Call-" + call + "-\\d+\\.jpg"));
        // Each run of non-digits becomes a space, so Call-3-123.jpg gives 3 and 123, and index 1
        // is the seconds.
        long seconds = Long.parseLong(file.getName().replaceAll("\\D+", " ").trim().split(" ")[1]);
        assertTrue(seconds >= before && seconds <= before + 60);
        // The server saves only a base64 JPEG data URL, and the file reads back at the picked
        // image's 64 by 48 size.
        BufferedImage image = ImageIO.read(file);
        assertEquals(64, image.getWidth());
        assertEquals(48, image.getHeight());
        assertABlankFormReplacesTheSentOne();
        assertNull(((TripFormScreen) current()).attachedImage);
    }

    @Test
    public void aRefusedUploadKeepsTheFormAndItsPhoto() throws Exception {
        pickPhoto(photo());
        assertNotNull(form.attachedImage);
        // Calls the upload directly on the EDT with call id 999 and no leg sent first, so the
        // server answers with an error.
        Display.getInstance().callSerially(() -> form.uploadAttachment("999", "Call-999-1.jpg"));
        waitFor(form, "Successfully created your trip. However there was an error with the file upload.");
        assertSame(form, current());
        assertNotNull(form.attachedImage);
    }

    @Test
    public void anUploadAfterTheSessionExpiredSendsTheUserToSignIn() throws Exception {
        pickPhoto(photo());
        assertNotNull(form.attachedImage);
        // The restart drops the session, so the upload gets 401 Not signed in, and the app treats
        // this as an expired session.
        restartServer();
        Display.getInstance().callSerially(() -> form.uploadAttachment("1", "Call-1-1.jpg"));
        waitFor("Your session has expired, please login again.");
        tap("Ok");
        // Waits up to five seconds after Ok for the sign-in form to become current.
        for (int i = 0; i < 50 && !(current() instanceof LoginForm); i++) {
            Thread.sleep(100);
        }
        assertTrue(current() instanceof LoginForm);
    }

    @Test
    public void datesAreYearMonthDayAndMinutesWrapIntoHoursAndMinutes() {
        assertEquals("2027-01-05", TripFormScreen.formatDate(new GregorianCalendar(2027, Calendar.JANUARY, 5).getTime()));
        assertEquals("10:15", TripFormScreen.formatMinutes(615));
        // formatMinutes wraps past a day: 75 gives 01:15, and 1500, which is 25 hours, gives
        // 01:00.
        assertEquals("01:15", TripFormScreen.formatMinutes(75));
        assertEquals("01:00", TripFormScreen.formatMinutes(1500));
    }
}
