/*
 * Static helpers shared by the activities: a long toast, email and date checks, and groups of int
 * constants. Each group is paired with an IntDef annotation, and getPathology and getEvolutionTime
 * turn upper-case text into those constants. Anything they do not recognise maps to the group's
 * UNKNOWN value, 0.
 */
package com.zennotec.javierlivio.mano;

import android.content.Context;
import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonLib {
    /**
     * Matches mm dd yyyy with '-', space, '/' or '.' as separators and years 1900 to 2099. Each
     * field is checked only against its own range, so 02/31/2020 passes, and the separators may
     * differ, as in 12-31.1999.
     */
    private static final String DATE_PATTERN = "(0[1-9]|1[012])[- /.](0[1-9]|[12][0-9]|3[01])[- /.](19|20)[0-9]{2}";
    private static Pattern pattern;
    private static Matcher matcher;

    /**
     * SOURCE retention means these annotations exist only for lint checks on the int values and
     * are not kept in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MANO_USER_TYPE_UNKNOWN,MANO_USER_TYPE_THERAPIST,MANO_USER_TYPE_PATIENT})
    public @interface ManoUserType { }
    public static final int MANO_USER_TYPE_UNKNOWN = 0;
    public static final int MANO_USER_TYPE_THERAPIST = 1;
    public static final int MANO_USER_TYPE_PATIENT = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MANO_OPERATIONAL_MODE_UNKNOWN,MANO_OPERATIONAL_MODE_SUPERVISED,MANO_OPERATIONAL_MODE_NON_SUPERVISED})
    public @interface ManoOperationalMode { }
    public static final int MANO_OPERATIONAL_MODE_UNKNOWN = 0;
    public static final int MANO_OPERATIONAL_MODE_SUPERVISED = 1;
    public static final int MANO_OPERATIONAL_MODE_NON_SUPERVISED = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PATHOLOGY_UNKNOWN,PATHOLOGY_STROKE,PATHOLOGY_SPINAL_CORD_INJURY,PATHOLOGY_CEREBRAL_PALSY,PATHOLOGY_TRAUMATIC_BRAIN_INJURY})
    public @interface PatientPathology { }
    public static final int PATHOLOGY_UNKNOWN = 0;
    public static final int PATHOLOGY_STROKE = 1;
    public static final int PATHOLOGY_SPINAL_CORD_INJURY = 2;
    public static final int PATHOLOGY_CEREBRAL_PALSY = 3;
    public static final int PATHOLOGY_TRAUMATIC_BRAIN_INJURY = 4;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EVOLUTION_TIME__UNKNOWN,EVOLUTION_TIME__ACUTE,EVOLUTION_TIME__CHRONIC})
    public @interface PatientEvolutionTime { }
    public static final int EVOLUTION_TIME__UNKNOWN = 0;
    public static final int EVOLUTION_TIME__ACUTE = 1;
    public static final int EVOLUTION_TIME__CHRONIC = 2;

    // show single long toaster message
    public static void showToaster(Context activity, String message) {
        Toast.makeText(activity,message,Toast.LENGTH_LONG).show();
    }

    // Email Validation
    public static final boolean isValidEmail(CharSequence target) {
        // Null or empty input returns false before the pattern is tried.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    // Date format validation
    // correct format mm/dd/yyyy
    public static boolean regexDateValidation(final String date) {
        // Compiles the pattern on every call, and matches() requires the whole string to fit, so
        // trailing text fails.
        matcher = Pattern.compile(DATE_PATTERN).matcher(date);
        return matcher.matches();
    }

    @CommonLib.PatientPathology
    public static int getPathology(String pathology) {
        int interfaceValue = PATHOLOGY_UNKNOWN;
        switch (pathology) {
            case "STROKE":
                interfaceValue = PATHOLOGY_STROKE;
                break;
            case "SPINAL CORD INJURY":
                interfaceValue = PATHOLOGY_SPINAL_CORD_INJURY;
                break;
            case "CEREBRAL PALSY":
                interfaceValue = PATHOLOGY_CEREBRAL_PALSY;
                break;
            case "TRAUMATIC BRAIN INJURY":
                interfaceValue = PATHOLOGY_TRAUMATIC_BRAIN_INJURY;
                break;
        }
        return interfaceValue;
    }

    @CommonLib.PatientEvolutionTime
    public static int getEvolutionTime( String evolutionTime) {
        int interfaceValue = EVOLUTION_TIME__UNKNOWN;
        switch (evolutionTime) {
            case "ACUTE":
                interfaceValue = EVOLUTION_TIME__ACUTE;
                break;
            case "CHRONIC":
                interfaceValue = EVOLUTION_TIME__CHRONIC;
                break;
        }
        return interfaceValue;
    }

}
