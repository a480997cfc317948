package com.zennotec.javierlivio.mano;

/**
 * This class contains all system wide static
 * constants
 */
public class CommonStatic {
    // Shared Preferences name
    public static final String PREFS_NAME = "ManoUser";

    // status flag to see if there is a user logged in
    public static final String PREFS_USER_ID = "MANO_USER_ID";
    /**
     * The stored codes are CommonLib's MANO_USER_TYPE_* values.
     */
    public static final String PREFS_USER_TYPE = "MANO_USER_TYPE"; // NON_USER = 0, THERAPIST = 1; PATIENT = 2
    public static final String PREFS_USER_PIN = "MANO_USER_PIN";
    public static final String PREFS_USER_FIRST_NAME = "MANO_USER_FIRST_NAME";
    public static final String PREFS_USER_LAST_NAME = "MANO_USER_LAST_NAME";
    public static final String PREFS_USER_EMAIL_ADDRESS = "MANO_USER_EMAIL_ADDRESS";

    // Therapist info
    public static final String PREFS_THERAPIST_ACCOUNT_NUMBER = "MANO_THERAPIST_ACCOUNT_NUMBER";
    public static final String PREFS_THERAPIST_SITE_ID = "MANO_THERAPIST_SITE_ID";

    // Common settings
    public static final String LOG_ERROR_TAG = "LOG_ERROR";
    /**
     * Pause in milliseconds used by InsertPatientActivity and UserRegistrationActivity before
     * going back: 5 * 1000 = 5000.
     */
    public static final int THREAD_WAITING_MILLI_SECS = 5 * 1000; // Five seconds

}
