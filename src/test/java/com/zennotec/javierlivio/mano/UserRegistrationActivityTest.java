/*
 * Robolectric tests of the registration form opened from MainActivity. A therapist and a patient
 * each save a full form, and the test reads the stored values back through UserIdentifier; a step
 * table then checks that each missing or malformed field gives its own toast, in a fixed order,
 * and that no user type is stored. openFromMain and fill set up each test, so only the button and
 * the site id vary.
 */
package com.zennotec.javierlivio.mano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserRegistrationActivityTest {

    private UserRegistrationActivity openFromMain(String button) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Ui.click(main, button);
        Intent intent = Ui.next(main);
        // This fails the test early if the button opened another screen; the form is then built
        // from this same intent, so whatever the button put into it reaches the form.
        assertEquals(UserRegistrationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UserRegistrationActivity.class, intent).setup().get();
    }

    /**
     * Every value here is valid, so a save can fail only on siteId; the patient test passes an
     * empty siteId because that field is hidden for patients.
     */
    private void fill(UserRegistrationActivity form, String siteId) {
        Ui.type(form, R.id.firstNameEditText, "Ana");
        Ui.type(form, R.id.lastNameEditText, "Ruiz");
        Ui.type(form, R.id.emailEditText, "ana@example.com");
        Ui.type(form, R.id.accountNumberEditText, "T-100");
        Ui.type(form, R.id.siteIdEditText, siteId);
        // Four digits pass the pin check, while 123 and 12345 are rejected in the step table
        // below.
        Ui.type(form, R.id.pinNumberEditText, "0427");
    }

    @Test
    public void therapistRegistersAndIsThenAskedForThePin() {
        UserRegistrationActivity form = openFromMain("Therapist");
        fill(form, "S-7");
        Ui.click(form, "Save");

        assertEquals("User was successfully saved.", ShadowToast.getTextOfLatestToast());
        // Right after the save there is no next intent yet; MainActivity comes next only after the
        // 5000 ms pause.
        assertNull(Ui.next(form));
        Ui.idleFor(5000);
        assertEquals(MainActivity.class.getName(), Ui.nextClass(form));
        UserIdentifier user = new UserIdentifier(Ui.prefs());
        // Type 1 is what the Therapist button stores; the patient test expects 2.
        assertEquals(1, user.getUserType());
        // The six stored values are joined with spaces so one assertion checks them all against
        // what fill typed, with T-100 read back through getManoUserId.
        assertEquals("Ana Ruiz ana@example.com T-100 S-7 0427", user.getUserFirstName() + " "
                + user.getUserLastName() + " " + user.getUserEmailAddress() + " "
                + user.getManoUserId() + " " + user.getUserSiteId() + " " + user.getUserPin());
        // Once a user is stored, a freshly started MainActivity leads to LogInActivity.
        assertEquals(LogInActivity.class.getName(),
                Ui.nextClass(Robolectric.setupActivity(MainActivity.class)));
    }

    @Test
    public void patientFormHidesAndSkipsTheSiteId() {
        UserRegistrationActivity form = openFromMain("Patient");
        // Both site id views are GONE for a patient, and the save below succeeds with an empty
        // site id, unlike the therapist table row that expects Site Id is required.
        assertEquals(View.GONE, form.findViewById(R.id.siteIdEditText).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.siteIdTextView).getVisibility());
        fill(form, "");
        Ui.click(form, "Save");

        assertEquals("User was successfully saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, new UserIdentifier(Ui.prefs()).getUserType());
    }

    @Test
    public void eachMissingOrBadFieldToastsInOrderAndSavesNothing() {
        UserRegistrationActivity form = openFromMain("Therapist");
        // Each row gives a field id, the text to type and the toast expected on Save; the first
        // row types nothing (0, null). Rows complete one field at a time, so their order follows
        // the order the form checks its fields.
        Object[][] steps = {
                {0, null, "First Name is required."},
                {R.id.firstNameEditText, "Ana", "Last Name is required."},
                {R.id.lastNameEditText, "Ruiz", "Email Address is required."},
                {R.id.emailEditText, "ana@", "Invalid Email Address"},
                {R.id.emailEditText, "ana@example.com", "Account Number is required."},
                {R.id.accountNumberEditText, "T-100", "Site Id is required."},
                {R.id.siteIdEditText, "S-7", "Pin Number is required."},
                {R.id.pinNumberEditText, "123", "Invalid Pin Number. It must be four digits."},
                {R.id.pinNumberEditText, "12345", "Invalid Pin Number. It must be four digits."}};
        Ui.saveShowsInOrder(form, steps);
        // No row reaches a successful save, so the MANO_USER_TYPE key is absent.
        assertFalse(Ui.prefs().contains("MANO_USER_TYPE"));

        Ui.click(form, "Cancel");
        // Cancel leads back to MainActivity with nothing saved.
        assertEquals(MainActivity.class.getName(), Ui.nextClass(form));
    }
}
