/*
 * Collects a new user's profile on one form, checks the fields in a fixed order, stores them
 * through UserIdentifier and then returns to MainActivity. The user type is read once in onCreate
 * and decides which fields are shown and whether a site id is required. A successful save shows a
 * toast and delays goBack through a Handler. A failure inside saveUser is caught and reported in a
 * toast, and the form stays open.
 */
package com.zennotec.javierlivio.mano;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Registers the device user. The type comes from the "userType" extra: 1 requires a site id, 2
 * hides that field, and 0 passes validation but saveUser refuses it and stores nothing.
 */
public class UserRegistrationActivity extends AppCompatActivity {

    private int manoUserType = CommonLib.MANO_USER_TYPE_UNKNOWN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registration);

        Bundle b = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent; with no extras at all, the field keeps
        // its initial value.
        if (b != null)
            manoUserType = b.getInt("userType");


        if (manoUserType == CommonLib.MANO_USER_TYPE_PATIENT)
        {
            //Remove components for site id
            //
            EditText siteIdEditText = findViewById(R.id.siteIdEditText);
            // GONE, unlike INVISIBLE, also frees the layout space, so the remaining fields close
            // up.
            siteIdEditText.setVisibility(View.GONE);

            TextView siteIdTextView = findViewById(R.id.siteIdTextView);
            siteIdTextView.setVisibility(View.GONE);
        }

    }

    public void clickOnCancelButton(View v)
    {
        goBack();
    }

    private void goBack() {

        // goBack starts MainActivity as a new screen and does not finish this activity.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }

    public void clickOnSaveButton(View v)
    {
        EditText firstName = findViewById(R.id.firstNameEditText);

        EditText lastName = findViewById(R.id.lastNameEditText);

        EditText emailAddress = findViewById(R.id.emailEditText);

        EditText accountNumber = findViewById(R.id.accountNumberEditText);

        EditText siteId = findViewById(R.id.siteIdEditText);

        EditText pinNumber = findViewById(R.id.pinNumberEditText);

        //Validate data
        //
        if (firstName.length()==0) {
            CommonLib.showToaster(this, "First Name is required.");
        }
        else if (lastName.length()==0) {
            CommonLib.showToaster(this, "Last Name is required.");
        }
        else if (emailAddress.length()==0)
        {
            CommonLib.showToaster(this, "Email Address is required.");
        }
        else if (!CommonLib.isValidEmail(emailAddress.getText().toString()))
        {
            CommonLib.showToaster(this, "Invalid Email Address");
        }
        else if (accountNumber.length()==0)
        {
            CommonLib.showToaster(this, "Account Number is required.");
        }
        else if ( (manoUserType == CommonLib.MANO_USER_TYPE_THERAPIST) && (siteId.length() == 0) )
        {
            CommonLib.showToaster(this, "Site Id is required.");
        }
        else if (pinNumber.length() == 0)
        {
            CommonLib.showToaster(this, "Pin Number is required.");
        }
        else if (pinNumber.length() != 4)
        {
            CommonLib.showToaster(this, "Invalid Pin Number. It must be four digits.");
        }
        else {
            try {

                // The hidden site id field is still read, so for a patient whatever text it holds
                // is stored.
                saveUser( firstName.getText().toString(),
                          lastName.getText().toString(),
                          emailAddress.getText().toString(),
                          accountNumber.getText().toString(),
                          siteId.getText().toString(),
                          pinNumber.getText().toString() );


                CommonLib.showToaster(this, "User was successfully saved.");

                // goBack runs once the wait is over.
                pleaseWait();
            } catch(Exception e) {
                CommonLib.showToaster(this, "User cannot be saved at this time. " +
                        "An error has occurred: " +
                        e.getMessage());

            }
        }
    }

    private void saveUser(String firstName,
                          String lastName,
                          String emailAddress,
                          String accountNumber,
                          String siteId,
                          String pinNumber) {
        // Each setter commits separately and the type is written last, so a profile gains a known
        // type only after its other six values are stored.
        if (manoUserType != CommonLib.MANO_USER_TYPE_UNKNOWN) {

            UserIdentifier identifier = new UserIdentifier(getSharedPreferences(CommonStatic.PREFS_NAME, MODE_PRIVATE));
            identifier.setUserFirstName(firstName);
            identifier.setUserLastName(lastName);
            identifier.setUserEmailAddress(emailAddress);
            identifier.setUserId(accountNumber);
            identifier.setUserSiteId(siteId);
            identifier.setUserPin(pinNumber);
            identifier.setUserType(manoUserType);
        }
        else
        {
            // clickOnSaveButton catches this exception, adds its message to the toast and skips
            // pleaseWait, so the screen stays open.
            throw new IllegalStateException("Invalid operation. Unknown user type");
        }
    }

    /**
     * Waits THREAD_WAITING_MILLI_SECS (5000 ms) on the main looper, without blocking it, before
     * goBack runs.
     */
    private void pleaseWait() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goBack();
            }
        }, CommonStatic.THREAD_WAITING_MILLI_SECS);
    }
}
