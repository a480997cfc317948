package com.zennotec.javierlivio.mano;

import android.content.Intent;
import android.database.SQLException;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.ParseException;
import java.util.Date;

/**
 * Form for adding a patient under the therapist id kept in the shared preferences.
 */
public class InsertPatientActivity extends AppCompatActivity {
    /**
     * Initialize screen data
     * @param savedInstanceState *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_patient);
        // Must follow setContentView, because the spinners are looked up in the inflated layout.
        setSpinners();
    }

    /**
     * Called when the CANCEL button is selected.
     * Goes back to the TherapistHomeActivity
     * @param view The view that invokes this event
     */
    public void onClickCancelButton(View view) {
       goBack();
    }

    /**
     * Go back to TherapistHomeActivity
     */
    private void goBack() {
        Intent i = new Intent(this, TherapistHomeActivity.class);
        startActivity(i);
    }

    /**
     * Called when the SAVE button is selected.
     * Once the save button is selected, the patient is inserted
     * in the database using the values on the screen
     * @param view The view that invokes this event
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onClickSaveButton(View view) {
        EditText firstName = findViewById(R.id.firstNameEditText);
        EditText lastName = findViewById(R.id.lastNameEditText);
        EditText emailAddress = findViewById(R.id.emailAddressEditText);
        EditText birthday = findViewById(R.id.birthdayEditText);
        Spinner pathology = findViewById(R.id.pathologySpinner);
        Spinner evolutionTime = findViewById(R.id.evolutionTimeSpinner);

        // Checks run in order and stop at the first failure, so each save attempt shows at most
        // one toast. An empty email is reported before a badly formed one.
        if (firstName.length() == 0) {
            CommonLib.showToaster(this, getResources().getString(R.string.ui_patient_first_name_required));
        } else if (lastName.length() == 0) {
            CommonLib.showToaster(this, getResources().getString(R.string.ui_patient_last_name_required));
        } else if (emailAddress.length() == 0) {
            CommonLib.showToaster(this, getResources().getString(R.string.ui_patient_email_address_required));
        } else if (!CommonLib.isValidEmail(emailAddress.getText().toString())) {
            CommonLib.showToaster(this, getResources().getString(R.string.ui_patient_invalid_email_address));
        } else if (!CommonLib.regexDateValidation(birthday.getText().toString())) {
            CommonLib.showToaster(this, getResources().getString(R.string.ui_patient_invalid_birthday));
        } else {
            // Get the therapist id
            // Save the patient information
            UserIdentifier identifier = new UserIdentifier(getSharedPreferences(CommonStatic.PREFS_NAME, MODE_PRIVATE));
            try {
                // savePatient throws on a parse or database error, so this catch reports those too,
                // as well as exceptions raised while gathering the arguments, for example from a
                // spinner with no selected item.
                savePatient(identifier.getManoUserId(),
                            firstName.getText().toString(),
                            lastName.getText().toString(),
                            emailAddress.getText().toString(),
                            birthday.getText().toString(),
                            pathology.getSelectedItem().toString(),
                            evolutionTime.getSelectedItem().toString());
                CommonLib.showToaster(this, getResources().getString(R.string.ui_patient_saved));

                // Now go back to the TherapistHomePage once the wait is over.
                pleaseWait();
            } catch (Exception ex) {
                CommonLib.showToaster(this, getResources().getString(R.string.ui_patient_not_saved) + ex.getMessage());
            }
        }

    }

    /**
     * Insert the patient information in the SQLite database
     * @param therapistId   The therapist id
     * @param firstName     The patient first name
     * @param lastName      The patient last name
     * @param emailAddress  The patient email address
     * @param birthday      The patient birthday
     * @param pathology     The pathology
     * @param evolutionTime The evolution time
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void savePatient(String therapistId, String firstName, String lastName, String emailAddress, String birthday, String pathology, String evolutionTime) {
        Date birthdayDate;

        try {
            // Month comes first: "03/07/1990" parses as 7 March 1990, at midnight in the device
            // time zone. The other separators that the validation accepts become '/'.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            birthdayDate = sdf.parse(birthday.replaceAll("[- .]", "/"));
        } catch (ParseException ex) {
            throw new IllegalArgumentException(getResources().getString(R.string.ui_patient_birthday_error) + " " + ex.getMessage());
        }

        try {
            ManoDatabaseManager databaseManager = new ManoDatabaseManager(this);
            databaseManager.open();
            // The birthday is stored as epoch milliseconds. Spinner labels go through CommonLib to
            // become the integer codes the patients table requires.
            long patientId = databaseManager.createPatient(firstName, lastName, therapistId, emailAddress,birthdayDate.getTime(), CommonLib.getPathology(pathology), CommonLib.getEvolutionTime(evolutionTime));
            databaseManager.close();
            // insert reports a row that could not be stored as -1 rather than throwing.
            if (patientId == -1) {
                throw new SQLException("The patient row was not inserted.");
            }

        } catch (Exception e) {
            throw new SQLException(getResources().getString(R.string.mano_database_error), e);
        }

    }

    /**
     * Waits THREAD_WAITING_MILLI_SECS (5000 ms) on the main looper, without blocking it, then
     * starts a new TherapistHomeActivity instead of finishing this screen.
     */
    private void pleaseWait() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goBack();
            }
        }, CommonStatic.THREAD_WAITING_MILLI_SECS);
    }

    /**
     * The spinners are set with data from two String
     * arrays. One for the pathologies and another for
     * the evolution time.
     */
    private void setSpinners() {
        Spinner pathologyDropdown = findViewById(R.id.pathologySpinner);
        Spinner evolutionTimeDropdown = findViewById(R.id.evolutionTimeSpinner);
        // These labels are the exact strings handed to CommonLib.getPathology. The first entry,
        // "UNKNOWN", is what the spinner shows selected by default.
        String[] pathologyItems = new String[]{"UNKNOWN","STROKE", "SPINAL CORD INJURY", "CEREBRAL PALSY", "TRAUMATIC BRAIN INJURY"};
        ArrayAdapter<String> pathologyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, pathologyItems);
        pathologyDropdown.setAdapter(pathologyAdapter);

        // These labels are the exact strings handed to CommonLib.getEvolutionTime; "UNKNOWN" is
        // selected by default.
        String[] evolutionTimeItems = new String[]{"UNKNOWN","ACUTE", "CHRONIC"};
        ArrayAdapter<String> evolutionTimeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, evolutionTimeItems);
        evolutionTimeDropdown.setAdapter(evolutionTimeAdapter);
    }


}
