package com.zennotec.javierlivio.mano;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Entry screen. It requests Bluetooth and location permissions, then routes by the stored user
 * type.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches to report the Bluetooth result.
     */
    private final int APP_PERMISSIONS_REQUEST_ACCESS_BLUETOOTH_ADMIN = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // When a rationale should be shown, only the toast appears and no request is made on this
        // launch.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.BLUETOOTH_ADMIN)) {
                CommonLib.showToaster(this, getString(R.string.myo_bluetooth_permission_rationale));
            } else {
            // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.BLUETOOTH_ADMIN}, APP_PERMISSIONS_REQUEST_ACCESS_BLUETOOTH_ADMIN);
            }
        }

        // Both location permissions go in one request, since a second request made while the
        // first is pending is cancelled. It uses code 1, which onRequestPermissionsResult does not
        // match, so its result shows no toast.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED ) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }




        // Setup the main screen depending if the user has
        // already validated the user
        validateManoUser();
    }

    /**
     * Handle permission requests response.
     * @param requestCode       Request code
     * @param permissions       The requested permissions
     * @param grantResults      The permission granted
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // Only the Bluetooth request code is handled; other codes are ignored.
        switch (requestCode) {
            case APP_PERMISSIONS_REQUEST_ACCESS_BLUETOOTH_ADMIN: {
                // An empty grantResults means the request was cancelled, which is treated as
                // denied.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // permission was granted
                    CommonLib.showToaster(this, getString(R.string.myo_permission_granted));
                } else {
                    // permission denied
                    CommonLib.showToaster(this, getString(R.string.myo_permission_denied));
                }
                return;
            }

        }
    }

    /**
     * Check if the user is registered and set up the main screen accordingly.
     * The user information is stored in the shared preferences
     */
    private void validateManoUser() {
        // Check if user is already logged into the app
        // User types: 0 = non user, 1 = therapist, 2 = patient
        UserIdentifier identifier = new UserIdentifier(getSharedPreferences(CommonStatic.PREFS_NAME, MODE_PRIVATE));
        // Type 0 shows the registration buttons, while 1 and 2 hide them and open the PIN screen.
        // Any other value leaves the buttons as the layout defines them.
        if (identifier.getUserType() == CommonLib.MANO_USER_TYPE_UNKNOWN) {
            showHideTherapistPatientButtons(true);
        } else if (identifier.getUserType() == CommonLib.MANO_USER_TYPE_THERAPIST) {
            showHideTherapistPatientButtons(false);
            launchUserLogin();
        } else if (identifier.getUserType() == CommonLib.MANO_USER_TYPE_PATIENT) {
            showHideTherapistPatientButtons(false);
            launchUserLogin();
        }
    }

    /**
     * Shows or hides the therapist and patient buttons
     * @param show if true, the buttons are shown; otherwise they are not show
     */
    private void showHideTherapistPatientButtons(Boolean show) {
        Button therapistButton;
        Button patientButton;

        therapistButton = findViewById(R.id.therapistButton);
        patientButton = findViewById(R.id.patientButton);

        if (!show) {
            therapistButton.setVisibility(View.GONE);
            patientButton.setVisibility(View.GONE);
        } else {
            therapistButton.setVisibility(View.VISIBLE);
            patientButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Register as a therapist for the application
     * @param view  The view that invokes this event
     */
    public void clickOnTherapistButton(View view) {
        launchUserRegistration(CommonLib.MANO_USER_TYPE_THERAPIST);
    }

    /**
     * Registers as a patient for the application
     * @param view  The view that invokes this event
     */
    public void clickOnPatientButton(View view) {
        launchUserRegistration(CommonLib.MANO_USER_TYPE_PATIENT);
    }

    // launches the user registration, once is Therapist of Patient
    private void launchUserRegistration(int userType) {
        Intent i = new Intent(this, UserRegistrationActivity.class);
        Bundle b = new Bundle();
        // UserRegistrationActivity reads the type under the key "userType".
        b.putInt("userType",userType);
        i.putExtras(b);
        startActivity(i);
    }

    private void launchUserLogin() {
        Intent i = new Intent(this, LogInActivity.class);
        startActivity(i);
    }
}
