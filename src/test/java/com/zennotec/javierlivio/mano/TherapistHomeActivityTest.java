/*
 * Checks the therapist menu: which screen each button opens, and what the leave dialog does.
 * leave() presses "Leave app", runs the main looper so the dialog is showing, and returns the
 * latest dialog so a test can press one of its buttons.
 */
package com.zennotec.javierlivio.mano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TherapistHomeActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        // There is no signIn here, so navigation does not depend on any stored user.
        TherapistHomeActivity home = Robolectric.setupActivity(TherapistHomeActivity.class);
        Ui.click(home, "Insert patient");
        assertEquals(InsertPatientActivity.class.getName(), Ui.nextClass(home));
        Ui.click(home, "Work on patient");
        assertEquals(WorkOnPatientActivity.class.getName(), Ui.nextClass(home));
        Ui.click(home, "Arm band");
        assertEquals(ArmBandActivity.class.getName(), Ui.nextClass(home));
        Ui.click(home, "Intervention");
        assertEquals(InterventionActivity.class.getName(), Ui.nextClass(home));
        Ui.click(home, "Settings");
        // Settings opens the system Bluetooth settings by action rather than by component class.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, Ui.next(home).getAction());
    }

    private AlertDialog leave(TherapistHomeActivity home) {
        Ui.click(home, "Leave app");
        // The looper is idled so the dialog shown by the click exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void leavingResetsTheUserTypeOnlyOnYes() {
        Ui.signIn(1, "T-100", "0427");
        TherapistHomeActivity home = Robolectric.setupActivity(TherapistHomeActivity.class);

        // The negative button keeps the stored type at 1 and starts nothing.
        leave(home).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Ui.prefs().getInt("MANO_USER_TYPE", -1));
        assertNull(Ui.next(home));

        // The positive button sets the stored type to 0 but keeps the user id, then starts
        // MainActivity.
        leave(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Ui.prefs().getInt("MANO_USER_TYPE", -1));
        assertEquals("T-100", Ui.prefs().getString("MANO_USER_ID", null));
        assertEquals(MainActivity.class.getName(), Ui.nextClass(home));
        // With type 0 stored, the start screen shows the role buttons again, just as on a fresh
        // install.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.therapistButton).getVisibility());
    }
}
