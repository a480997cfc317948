/*
 * Tests patient entry and patient selection against the database. Before each test, signIn stores
 * therapist T-100, and tearDown clears the database helper afterwards. fill() types a valid name,
 * email and birthday, so each test changes only what it checks. The insert form checks its fields
 * in a fixed order, stores the birthday as epoch milliseconds and the spinners as codes, and only
 * returns to the home screen after a delay. The pick screen lists the patients of both therapists
 * and passes the chosen one on.
 */
package com.zennotec.javierlivio.mano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.database.Cursor;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class PatientsTest {

    @Before
    public void signIn() { Ui.signIn(1, "T-100", "0427"); }

    @After
    public void tearDown() throws Exception { Ui.resetDatabase(); }

    /**
     * The birthday uses slashes; one test overwrites it to try dashes instead.
     */
    private void fill(InsertPatientActivity form) {
        Ui.type(form, R.id.firstNameEditText, "Luis");
        Ui.type(form, R.id.lastNameEditText, "Soto");
        Ui.type(form, R.id.emailAddressEditText, "luis@example.com");
        Ui.type(form, R.id.birthdayEditText, "03/07/1990");
    }

    @Test
    public void addPatientStoresOneRowUnderTheTherapist() throws Exception {
        InsertPatientActivity form = Robolectric.setupActivity(InsertPatientActivity.class);
        fill(form);
        ((Spinner) form.findViewById(R.id.pathologySpinner)).setSelection(2);
        ((Spinner) form.findViewById(R.id.evolutionTimeSpinner)).setSelection(2);
        // Position 2 on both spinners is stored as the spinal cord injury pathology and the
        // chronic evolution time, and both are checked on the stored row below.
        Ui.click(form, "Save");

        assertEquals("Patient was successfully saved.", ShadowToast.getTextOfLatestToast());
        // The move to the home screen is delayed: nothing has started until
        // THREAD_WAITING_MILLI_SECS passes on the looper.
        assertNull(Ui.next(form));
        Ui.idleFor(CommonStatic.THREAD_WAITING_MILLI_SECS);
        assertEquals(TherapistHomeActivity.class.getName(), Ui.nextClass(form));
        Cursor row = Ui.database().rawQuery("select therapist_id, first_name, last_name, email_address,"
                + " birthday, pathology, evolution_time from patients", null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals("T-100 Luis Soto luis@example.com", row.getString(0) + " " + row.getString(1)
                + " " + row.getString(2) + " " + row.getString(3));
        // The stored birthday is the millisecond value that MM/dd/yyyy parsing gives in the
        // default time zone, so the expected value comes from the same parse.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").parse("03/07/1990").getTime(), row.getLong(4));
        assertEquals(CommonLib.PATHOLOGY_SPINAL_CORD_INJURY, row.getInt(5));
        assertEquals(CommonLib.EVOLUTION_TIME__CHRONIC, row.getInt(6));
        row.close();
    }

    @Test
    public void birthdayWithDashesIsSavedAsThatDay() throws Exception {
        InsertPatientActivity form = Robolectric.setupActivity(InsertPatientActivity.class);
        fill(form);
        // Dashes produce the same stored millisecond value as slashes.
        Ui.type(form, R.id.birthdayEditText, "03-07-1990");
        Ui.click(form, "Save");
        assertEquals("Patient was successfully saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Ui.count("patients", "birthday = ?",
                String.valueOf(new SimpleDateFormat("MM/dd/yyyy").parse("03/07/1990").getTime())));
    }

    @Test
    public void aRowTheDatabaseRefusesIsReportedAndTheFormStays() {
        // Without a stored user id the insert fails; the form shows the database error in a toast
        // and stays open.
        Ui.prefs().edit().remove("MANO_USER_ID").commit();
        InsertPatientActivity form = Robolectric.setupActivity(InsertPatientActivity.class);
        fill(form);
        Ui.click(form, "Save");
        assertEquals("Patient cannot be saved at this time. An error has occurred: A database error has occurred.",
                ShadowToast.getTextOfLatestToast());
        // Even after the delay that normally opens the home screen, nothing has started.
        Ui.idleFor(CommonStatic.THREAD_WAITING_MILLI_SECS);
        assertNull(Ui.next(form));
        assertEquals(0, Ui.count("patients", null));
    }

    @Test
    public void eachBadFieldToastsInOrderAndStoresNothing() {
        InsertPatientActivity form = Robolectric.setupActivity(InsertPatientActivity.class);
        // Each step fixes the field that failed last and expects the next error, which pins the
        // check order: first name, last name, email presence, email format, then birthday. Both
        // the empty birthday and the two-digit-year birthday fail.
        Object[][] steps = {
                {0, null, "First Name is required."},
                {R.id.firstNameEditText, "Luis", "Last Name is required."},
                {R.id.lastNameEditText, "Soto", "Email Address is required."},
                {R.id.emailAddressEditText, "luis.example.com", "Invalid Email Address"},
                {R.id.emailAddressEditText, "luis@example.com", "Invalid birthday. It must be mm/dd/yyyy."},
                {R.id.birthdayEditText, "07/31/90", "Invalid birthday. It must be mm/dd/yyyy."}};
        Ui.saveShowsInOrder(form, steps);
        assertEquals(0, Ui.count("patients", null));
        assertNull(Ui.next(form));

        // Cancel returns to the home screen without saving anything.
        Ui.click(form, "Cancel");
        assertEquals(TherapistHomeActivity.class.getName(), Ui.nextClass(form));
    }

    @Test
    public void pickAPatientToAssessOrTreat() {
        // In an emptied database the ids follow insertion order, 1 and then 2, as the "[1]" and
        // "[2]" labels below expect.
        Ui.addPatient("T-100", "Luis");
        Ui.addPatient("T-200", "Eva");
        WorkOnPatientActivity pick = Robolectric.setupActivity(WorkOnPatientActivity.class);
        Spinner spinner = pick.findViewById(R.id.patientSpinner);
        Ui.waitFor(() -> spinner.getAdapter() != null);
        assertEquals(2, spinner.getAdapter().getCount());
        // Items read "[id] first last", and patients of both therapists are listed.
        assertEquals("[1] Luis Soto", spinner.getAdapter().getItem(0).toString());
        assertEquals("[2] Eva Soto", spinner.getAdapter().getItem(1).toString());

        // Picking the second patient passes that patient, with its own therapist T-200, as the
        // "selectedPatient" extra.
        spinner.setSelection(1);
        Ui.click(pick, "Assessment");
        Intent assess = Ui.next(pick);
        assertEquals(AssessmentActivity.class.getName(), assess.getComponent().getClassName());
        Patient chosen = assess.getParcelableExtra("selectedPatient");
        assertEquals(2, chosen.getPatient_Id());
        assertEquals("T-200", chosen.getTherapist_id());
        Ui.click(pick, "Therapy");
        assertEquals(InterventionActivity.class.getName(), Ui.nextClass(pick));
        Ui.click(pick, "Set mode");
        // "Set mode" only shows a toast.
        assertEquals("Not implemented", ShadowToast.getTextOfLatestToast());
        Ui.click(pick, "Back");
        assertEquals(TherapistHomeActivity.class.getName(), Ui.nextClass(pick));
    }

    @Test
    public void withNoPatientBothChoicesAskForOne() {
        // With no patients the adapter is still attached but empty, so both actions toast and
        // nothing starts.
        WorkOnPatientActivity pick = Robolectric.setupActivity(WorkOnPatientActivity.class);
        Spinner spinner = pick.findViewById(R.id.patientSpinner);
        Ui.waitFor(() -> spinner.getAdapter() != null);
        for (String button : new String[]{"Assessment", "Therapy"}) {
            // The toast record is reset each time so that each button's own toast is the one
            // checked.
            ShadowToast.reset();
            Ui.click(pick, button);
            assertEquals("Please select a patient.", ShadowToast.getTextOfLatestToast());
        }
        assertNull(Ui.next(pick));
    }
}
