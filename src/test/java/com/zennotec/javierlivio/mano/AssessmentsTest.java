/*
 * Checks the assessment form and the assessment list against the real database. with() builds an
 * intent carrying a Patient extra, which both screens read. save() types a diagnostic, picks a
 * level position and presses Save. Rows are written either by the screens or through
 * ManoDatabaseManager, then read back with raw queries and counts. tearDown closes and clears the
 * database helper singleton after each test.
 */
package com.zennotec.javierlivio.mano;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AssessmentsTest {

    @After
    public void tearDown() throws Exception { Ui.resetDatabase(); }

    /**
     * Only the patient id and the therapist id vary; the name, the email and the three numeric
     * fields are fixed, so the header text is the same in every test.
     */
    private static Intent with(Class<?> screen, long patientId, String therapistId) {
        return new Intent(Ui.app(), screen).putExtra("selectedPatient",
                new Patient(patientId, "Luis", "Soto", therapistId, "luis@example.com", 0, 1, 2));
    }

    /**
     * level is a spinner position, not the stored value: the loop below saves positions 0 to 2 and
     * reads back levels 1 to 3.
     */
    private static void save(AssessmentActivity screen, String diagnostic, int level) {
        Ui.type(screen, R.id.diagnosticEditText, diagnostic);
        ((Spinner) screen.findViewById(R.id.levelSpinner)).setSelection(level);
        Ui.click(screen, "Save");
    }

    @Test
    public void recordAssessmentsForThePatient() {
        // The two patients belong to different therapists.
        long luis = Ui.addPatient("T-100", "Luis");
        long eva = Ui.addPatient("T-200", "Eva");
        AssessmentActivity other = Robolectric.buildActivity(AssessmentActivity.class,
                with(AssessmentActivity.class, eva, "T-200")).setup().get();
        // Saving one assessment for the other patient first means "SEE ALL (0)" below proves that
        // the count is per patient.
        save(other, "Eva's", 0);

        AssessmentActivity screen = Robolectric.buildActivity(AssessmentActivity.class,
                with(AssessmentActivity.class, luis, "T-100")).setup().get();
        assertEquals("Assessment for Patient Luis Soto",
                ((TextView) screen.findViewById(R.id.asssessmentInfoTextView)).getText().toString());
        Button all = screen.findViewById(R.id.allInterventionsButton);
        assertEquals("SEE ALL (0)", all.getText().toString());

        // With an empty diagnostic the form only toasts, so the table still holds just the other
        // patient's row.
        Ui.click(screen, "Save");
        assertEquals("Diagnostic is required.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Ui.count("assessments", null));

        // Each save updates the button label at once, going from 0 to 1, 2 and 3.
        for (int level = 0; level < 3; level++) {
            save(screen, "Grip " + level, level);
            assertEquals("Assessment was successfully saved.", ShadowToast.getTextOfLatestToast());
            assertEquals("SEE ALL (" + (level + 1) + ")", all.getText().toString());
        }
        // Rows are filtered by this patient's id and sorted by _id, which puts them in insertion
        // order.
        Cursor rows = Ui.database().rawQuery("select therapist_id, assessment_diagnostic,"
                + " assessment_evaluation_level, assessment_date from assessments where patient_id = ?"
                + " order by _id", new String[]{String.valueOf(luis)});
        for (int level = 1; level <= 3; level++) {
            rows.moveToNext();
            // therapist_id comes from the Patient extra, and the diagnostic is "Grip " followed by
            // the spinner position.
            assertEquals("T-100 Grip " + (level - 1), rows.getString(0) + " " + rows.getString(1));
            // Spinner position p is stored as evaluation level p + 1, so position 0 is stored as
            // 1.
            assertEquals(level, rows.getInt(2));
            // assessment_date holds the epoch milliseconds of the save and is checked within 60
            // seconds of now.
            assertEquals(System.currentTimeMillis(), rows.getLong(3), 60000);
        }
        rows.close();
        // A fresh screen for the same patient shows 3, so the label is read from the database and
        // not from the first screen's state.
        assertEquals("SEE ALL (3)", ((Button) Robolectric.buildActivity(AssessmentActivity.class,
                with(AssessmentActivity.class, luis, "T-100")).setup().get()
                .findViewById(R.id.allInterventionsButton)).getText().toString());

        // The button is found by its current label, so the click text has to match the count.
        Ui.click(screen, "SEE ALL (3)");
        Intent list = Ui.next(screen);
        assertEquals(AllassessmentsActivity.class.getName(), list.getComponent().getClassName());
        // The list screen receives the same patient id.
        assertEquals(luis, ((Patient) list.getParcelableExtra("selectedPatient")).getPatient_Id());
        Ui.click(screen, "Back");
        // Back from the form goes to patient selection, not to the therapist home.
        assertEquals(WorkOnPatientActivity.class.getName(), Ui.nextClass(screen));
    }

    @Test
    public void listShowsOnlyThatPatientsAssessments() {
        long luis = Ui.addPatient("T-100", "Luis");
        long eva = Ui.addPatient("T-100", "Eva");
        ManoDatabaseManager manager = new ManoDatabaseManager(Ui.app());
        manager.open();
        // createAssessment returns the new row id, which the expected "[id] diagnostic" item text
        // below uses.
        long first = manager.createAssessment("T-100", luis, "Stiff", 1, 5);
        manager.createAssessment("T-100", eva, "Weak", 2, 6);
        long third = manager.createAssessment("T-100", luis, "Better", 3, 7);
        manager.close();

        AllassessmentsActivity list = Robolectric.buildActivity(AllassessmentsActivity.class,
                with(AllassessmentsActivity.class, luis, "T-100")).setup().get();
        ListView view = list.findViewById(R.id.allInterventionsListView);
        // The list adapter is attached after setup, so the main looper is pumped until it appears.
        Ui.waitFor(() -> view.getAdapter() != null);
        // Only this patient's two rows appear, in creation order; the other patient's row is left
        // out.
        assertEquals(2, view.getAdapter().getCount());
        assertEquals("[" + first + "] Stiff", view.getAdapter().getItem(0).toString());
        assertEquals("[" + third + "] Better", view.getAdapter().getItem(1).toString());

        Ui.click(list, "Back");
        Intent back = Ui.next(list);
        assertEquals(AssessmentActivity.class.getName(), back.getComponent().getClassName());
        // Back from the list reopens the form with the same patient attached.
        assertEquals(luis, ((Patient) back.getParcelableExtra("selectedPatient")).getPatient_Id());
    }
}
