/*
 * Shows the therapist's home screen and turns each button click into navigation. Four handlers
 * start other activities in this app, and one opens the system Bluetooth settings. The leave-app
 * handler asks for confirmation before it resets the stored user type and returns to MainActivity.
 */
package com.zennotec.javierlivio.mano;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class TherapistHomeActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_therapist_home);
    }

    /**
     * The click handlers are public and take a single View, which is the signature a layout's
     * onClick attribute binds to; the View itself is never used.
     */
    public void clickOnInsertButton(View v) {

        Intent i = new Intent(this, InsertPatientActivity.class);
        startActivity(i);
    }

    public void clickOnWorkButton(View v) {

        Intent i = new Intent(this, WorkOnPatientActivity.class);
        startActivity(i);
    }

    public void clickOnArmBandButton(View v) {

        Intent i = new Intent(this, ArmBandActivity.class);
        startActivity(i);
    }

    public void clickOnSettingsButton(View v) {

        // This opens the platform Bluetooth settings screen, which lies outside this app.
        startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    public void clickOnLeaveApp(View v) {

        //Remove user profile from device.
        //
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to remove your profile from this device?")
                .setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener)
                .show();
    }


    /**
     * The listener is created as a field during construction, so it exists before any click can
     * show the dialog; one instance serves both buttons and tells them apart by which.
     */
    private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:

                    //Reset the user type stored on this device.
                    //
                    UserIdentifier userIdentifier = new UserIdentifier(getSharedPreferences(CommonStatic.PREFS_NAME, MODE_PRIVATE));
                    // Only the type is overwritten, so name, pin, ids and email stay in the
                    // preferences file.
                    userIdentifier.setUserType(CommonLib.MANO_USER_TYPE_UNKNOWN);

                    //Go to the main screen.
                    //
                    Intent i = new Intent(TherapistHomeActivity.this, MainActivity.class);
                    startActivity(i);

                    break;

                // The dialog closes itself after either button, so nothing more is needed here.
                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    break;
            }
        }
    };

    public void clickOnInterventionButton(View view) {
        Intent i = new Intent(this, InterventionActivity.class);
        startActivity(i);
    }
}
