/*
 * Keeps the device user's profile (type, pin, names, email, site id and user id) in a
 * SharedPreferences file. The constructor loads every value once and caches it in fields, and the
 * getters return those cached copies. Each setter updates its field and immediately commits that
 * single key, so the file and this object stay in step. Another instance built earlier keeps its
 * old copies until it is created again.
 */
package com.zennotec.javierlivio.mano;

import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;

public class UserIdentifier extends AppCompatActivity {

    /**
     * These defaults survive only when the constructor gets null preferences; with a real file, a
     * missing string key reads as null rather than "" because null is the default passed to
     * getString.
     */
    private int     userType = CommonLib.MANO_USER_TYPE_UNKNOWN;
    private String  userPin = "";
    private String  userFirstName = "";
    private String  userLastName = "";
    private String  userEmailAddress = "";
    private String  userSiteId = "";
    private String  userId = "";

    private SharedPreferences sharedPreferences = null;

    /**
     * A null argument leaves every field at its default, but any setter then throws
     * NullPointerException because each setter edits sharedPreferences.
     */
    public UserIdentifier(SharedPreferences p)
    {
        sharedPreferences = p;
        if (sharedPreferences != null) {
            userType = sharedPreferences.getInt(CommonStatic.PREFS_USER_TYPE, CommonLib.MANO_USER_TYPE_UNKNOWN);
            userId = sharedPreferences.getString(CommonStatic.PREFS_USER_ID, null);
            userPin = sharedPreferences.getString(CommonStatic.PREFS_USER_PIN, null);
            userFirstName = sharedPreferences.getString(CommonStatic.PREFS_USER_FIRST_NAME, null);
            userLastName = sharedPreferences.getString(CommonStatic.PREFS_USER_LAST_NAME, null);
            userEmailAddress = sharedPreferences.getString(CommonStatic.PREFS_USER_EMAIL_ADDRESS, null);
            userSiteId = sharedPreferences.getString(CommonStatic.PREFS_THERAPIST_SITE_ID, null);
        }
    }

    /**
     * Only the therapist and patient codes are returned as stored; any other number reads as
     * MANO_USER_TYPE_UNKNOWN. Registration requires a site id for a therapist and hides that field
     * for a patient.
     */
    public int getUserType() {
        switch (userType) {
            case CommonLib.MANO_USER_TYPE_PATIENT:
                return CommonLib.MANO_USER_TYPE_PATIENT;

            case CommonLib.MANO_USER_TYPE_THERAPIST:
                return CommonLib.MANO_USER_TYPE_THERAPIST;

            default:
                break;
        }

        return CommonLib.MANO_USER_TYPE_UNKNOWN;
    }
    public String   getUserFirstName() { return userFirstName; }
    public String   getUserLastName() { return userLastName; }
    public String   getUserEmailAddress() { return userEmailAddress; }
    public String   getUserPin() { return userPin; }
    public String   getManoUserId() { return userId; }
    public String   getUserSiteId() { return userSiteId; }

    /**
     * The code is a fixed value held in the source, not in preferences.
     */
    public String getDefaultTherapistCode() { return "072520171015"; }

    public void setUserFirstName(String name) {
        userFirstName = name;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CommonStatic.PREFS_USER_FIRST_NAME, name);
        // commit writes synchronously on the calling thread, so a UserIdentifier created right
        // afterward already reads the new value.
        editor.commit();
    }

    public void setUserLastName(String lastname) {
        userLastName = lastname;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CommonStatic.PREFS_USER_LAST_NAME, lastname);
        editor.commit();
    }

    public void setUserEmailAddress(String email) {
        userEmailAddress = email;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CommonStatic.PREFS_USER_EMAIL_ADDRESS, email);
        editor.commit();
    }
    public void setUserSiteId(String siteid) {
        userSiteId = siteid;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CommonStatic.PREFS_THERAPIST_SITE_ID, siteid);
        editor.commit();
    }

    public void setUserType(int usertype) {
        // The raw number is stored even when it is neither the patient nor the therapist code.
        userType = usertype;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(CommonStatic.PREFS_USER_TYPE, usertype);
        editor.commit();
    }
    public void setUserPin(String pin)
    {
        userPin = pin;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CommonStatic.PREFS_USER_PIN, pin);
        editor.commit();
    }

    public void setUserId(String id) {
        userId = id;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CommonStatic.PREFS_USER_ID, id);
        editor.commit();
    }
}
