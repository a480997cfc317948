/*
 * Greets the stored user by name and checks an entered PIN against the PIN saved in shared
 * preferences. onCreate must run before the click handler, since it loads the stored PIN and user
 * type into the fields that handler compares against. Only a matching PIN for a therapist opens
 * TherapistHomeActivity.
 */
package com.zennotec.javierlivio.mano;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class LogInActivity extends AppCompatActivity {
    private int userPinNumber = 0;
    private int userType = CommonLib.MANO_USER_TYPE_UNKNOWN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);

        UserIdentifier identifier = new UserIdentifier(getSharedPreferences(CommonStatic.PREFS_NAME, MODE_PRIVATE));
        TextView welcomeTextView = findViewById(R.id.welcomeTextView);
        welcomeTextView.setText("Welcome " + identifier.getUserFirstName() + " " + identifier.getUserLastName());

        // The PIN is kept as an int, so leading zeros are dropped: a stored "0042" becomes 42.
        userPinNumber = Integer.parseInt(identifier.getUserPin());
        userType = identifier.getUserType();

    }

    public void clickOnLogInButton(View view) {
        EditText pinNumberEditText = findViewById(R.id.pinNumberEditText);
        String inputPin = pinNumberEditText.getText().toString();
        if (inputPin.length() > 0) {
            // Compared as numbers, so an entry of "42" or "0042" both match a stored "0042".
            int inputPinNumber = Integer.parseInt(inputPin);
            if (inputPinNumber == userPinNumber) {
                // A correct PIN for any other user type shows nothing and stays on this screen.
                if (userType == CommonLib.MANO_USER_TYPE_THERAPIST) {
                    // Launch therapist home screen
                    Intent i = new Intent(this, TherapistHomeActivity.class);
                    startActivity(i);
                }
            } else {
                CommonLib.showToaster(this, "Invalid pin number");
            }
        } else {
            CommonLib.showToaster(this, "Please enter pin number");
        }
    }
}
