/*
 * Checks the PIN screen against credentials that Ui.signIn writes to the "ManoUser" preferences;
 * the same call stores the first and last name that appear in the welcome line.
 */
package com.zennotec.javierlivio.mano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {

    @Test
    public void therapistWithTheRightPinReachesTheMenu() {
        // User type 1 with the matching PIN moves on to the therapist home.
        Ui.signIn(1, "T-100", "0427");
        LogInActivity login = Robolectric.setupActivity(LogInActivity.class);
        assertEquals("Welcome Ana Ruiz",
                ((TextView) login.findViewById(R.id.welcomeTextView)).getText().toString());
        Ui.type(login, R.id.pinNumberEditText, "0427");
        Ui.click(login, "Log in");
        assertEquals(TherapistHomeActivity.class.getName(), Ui.nextClass(login));
    }

    @Test
    public void wrongOrEmptyPinToastsAndAPatientStaysHere() {
        Ui.signIn(2, "P-1", "1234");
        LogInActivity login = Robolectric.setupActivity(LogInActivity.class);
        // An empty PIN and a wrong PIN each produce their own toast.
        Ui.click(login, "Log in");
        assertEquals("Please enter pin number", ShadowToast.getTextOfLatestToast());
        Ui.type(login, R.id.pinNumberEditText, "4321");
        Ui.click(login, "Log in");
        assertEquals("Invalid pin number", ShadowToast.getTextOfLatestToast());
        // The toast record is reset so the null check below proves that the right PIN raises no
        // toast at all.
        ShadowToast.reset();
        Ui.type(login, R.id.pinNumberEditText, "1234");
        Ui.click(login, "Log in");
        assertNull(ShadowToast.getTextOfLatestToast());
        // User type 2 with the right PIN starts no screen.
        assertNull(Ui.next(login));
    }
}
