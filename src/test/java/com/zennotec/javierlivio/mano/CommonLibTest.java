/*
 * Pins down CommonLib's parsing rules: which birthday strings pass, how spinner labels map to
 * numeric codes, and which strings count as email addresses.
 */
package com.zennotec.javierlivio.mano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonLibTest {

    @Test
    public void birthdayMustBeMonthDayYear() {
        // The month comes first, the separator can be a slash, dash, dot or space, and the years
        // 1900 and 2099 are both accepted. "02 31 2020" passes, so days are not checked against
        // their month.
        for (String date : new String[]{"03/07/1990", "12-31-2099", "01.01.1900", "02 31 2020"}) {
            assertTrue(date, CommonLib.regexDateValidation(date));
        }
        // Each of these is rejected: month 13 or 00, day 32, a one-digit month, years 1899 and
        // 2100, a two-digit year, year-first order, and trailing text.
        for (String date : new String[]{"", "13/01/1990", "00/10/1990", "03/32/1990", "3/07/1990",
                "03/07/1899", "03/07/2100", "03/07/90", "1990/03/07", "03/07/1990x"}) {
            assertFalse(date, CommonLib.regexDateValidation(date));
        }
    }

    @Test
    public void spinnerLabelsBecomeTheirCodes() {
        String[] pathologies = {"UNKNOWN", "STROKE", "SPINAL CORD INJURY", "CEREBRAL PALSY",
                "TRAUMATIC BRAIN INJURY"};
        // A label's index in this array is its code, so "STROKE" maps to 1.
        for (int code = 0; code < pathologies.length; code++) {
            assertEquals(code, CommonLib.getPathology(pathologies[code]));
        }
        // Matching is case-sensitive, and a label that does not match falls back to the unknown
        // code.
        assertEquals(CommonLib.PATHOLOGY_UNKNOWN, CommonLib.getPathology("stroke"));
        assertEquals(CommonLib.EVOLUTION_TIME__UNKNOWN, CommonLib.getEvolutionTime("UNKNOWN"));
        assertEquals(CommonLib.EVOLUTION_TIME__ACUTE, CommonLib.getEvolutionTime("ACUTE"));
        assertEquals(CommonLib.EVOLUTION_TIME__CHRONIC, CommonLib.getEvolutionTime("CHRONIC"));
        assertEquals(CommonLib.EVOLUTION_TIME__UNKNOWN, CommonLib.getEvolutionTime("Chronic"));
    }

    @Test
    public void emailMustBeAnAddress() {
        assertTrue(CommonLib.isValidEmail("ana.ruiz@clinic.example.com"));
        // null and an empty string are both rejected rather than throwing, and so are a missing
        // local part, a missing domain and a space.
        for (String email : new String[]{null, "", "ana", "ana@", "@example.com", "ana example@x.com"}) {
            assertFalse(String.valueOf(email), CommonLib.isValidEmail(email));
        }
    }
}
