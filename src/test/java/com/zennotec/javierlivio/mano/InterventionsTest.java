/*
 * Exercises the intervention form and list, which are keyed by therapist id rather than by
 * patient. Before each test, signIn stores therapist T-100 in preferences. addIntervention writes
 * rows directly through ManoDatabaseManager, and tearDown clears the database helper. The form
 * saves under the stored id and counts that therapist's rows on its button, while the list takes
 * the id from its "therapist_id" extra.
 */
package com.zennotec.javierlivio.mano;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InterventionsTest {

    @Before
    public void signIn() { Ui.signIn(1, "T-100", "0427"); }

    @After
    public void tearDown() throws Exception { Ui.resetDatabase(); }

    /**
     * Opens its own manager around a single insert, closes it, and returns the new row id.
     */
    private static long addIntervention(String therapistId, String description) {
        ManoDatabaseManager manager = new ManoDatabaseManager(Ui.app());
        manager.open();
        long id = manager.createIntervention(therapistId, description, 5);
        manager.close();
        return id;
    }

    @Test
    public void recordInterventionsUnderTheTherapist() {
        // This row belongs to another therapist, and the counts below have to ignore it.
        addIntervention("T-200", "Someone else's");
        InterventionActivity screen = Robolectric.setupActivity(InterventionActivity.class);
        Button all = screen.findViewById(R.id.allInterventionsButton);
        assertEquals("SEE ALL (0)", all.getText().toString());

        // With an empty description the form only toasts, so the table still holds just the other
        // therapist's row.
        Ui.click(screen, "Save");
        assertEquals("Intervention description is required.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Ui.count("interventions", null));

        for (int n = 1; n <= 2; n++) {
            Ui.type(screen, R.id.interventionDescriptionEditText, "Stretching " + n);
            Ui.click(screen, "Save");
            assertEquals("Intervention was successfully saved.", ShadowToast.getTextOfLatestToast());
            assertEquals("SEE ALL (" + n + ")", all.getText().toString());
        }
        // In LIKE, "_" matches exactly one character, so this counts "Stretching 1" and
        // "Stretching 2" stored under T-100.
        assertEquals(2, Ui.count("interventions", "therapist_id = ? and intervention_description like ?",
                "T-100", "Stretching _"));
        // A new screen shows the same count, so the label is read from the database.
        assertEquals("SEE ALL (2)", ((Button) Robolectric.setupActivity(InterventionActivity.class)
                .findViewById(R.id.allInterventionsButton)).getText().toString());

        Ui.click(screen, "SEE ALL (2)");
        Intent list = Ui.next(screen);
        assertEquals(AllInterventionsActivity.class.getName(), list.getComponent().getClassName());
        // The list receives the signed-in therapist's id.
        assertEquals("T-100", list.getStringExtra("therapist_id"));
        Ui.click(screen, "Back");
        assertEquals(TherapistHomeActivity.class.getName(), Ui.nextClass(screen));
    }

    @Test
    public void listShowsOnlyThatTherapistsInterventions() {
        long first = addIntervention("T-100", "Stretching");
        addIntervention("T-200", "Massage");
        long third = addIntervention("T-100", "Grip ball");

        AllInterventionsActivity list = Robolectric.buildActivity(AllInterventionsActivity.class,
                new Intent(Ui.app(), AllInterventionsActivity.class).putExtra("therapist_id", "T-100"))
                .setup().get();
        ListView view = list.findViewById(R.id.allInterventionsListView);
        Ui.waitFor(() -> view.getAdapter() != null);
        // Two of the three rows appear, in creation order; the T-200 row is left out.
        assertEquals(2, view.getAdapter().getCount());
        assertEquals("[" + first + "] Stretching", view.getAdapter().getItem(0).toString());
        assertEquals("[" + third + "] Grip ball", view.getAdapter().getItem(1).toString());

        Ui.click(list, "Back");
        // Back from the list returns to the form.
        assertEquals(InterventionActivity.class.getName(), Ui.nextClass(list));
    }
}
