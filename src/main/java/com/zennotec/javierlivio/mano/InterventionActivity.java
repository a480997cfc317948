package com.zennotec.javierlivio.mano;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.Calendar;

/**
 * This Activity allows the therapist to keep track of the patient interventions applied
 * by the therapist. These interventions are recorded to keep track of the therapies applied
 * to the patient.
 */

public class InterventionActivity extends AppCompatActivity {
    private UserIdentifier identifier;
    private String intervention_description;
    /**
     * Count shown on the SEE ALL button. It is loaded once in onCreate, then incremented locally
     * after each save instead of being queried again.
     */
    private int numberOfInterventions = 0;

    /**
     * When the screen is created, several screen elements should be updated to notify
     * the therapists to know how many interventions were already created stored in the
     * SQLite database.
     * @param savedInstanceState *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intervention);

        // Prepare the identifier to get the current therapist id
        this.identifier = new UserIdentifier(getSharedPreferences(CommonStatic.PREFS_NAME, MODE_PRIVATE));

        // The count has to be loaded before updateAllButton builds the label.
        numberOfInterventions = getNumberOfInterventions();
        updateAllButton();
    }

    /**
     * Use to go back to the previous screen. The main difference between
     * this implementation is the fact that the previews screen is created
     * every time the application starts.
     * @param view The view that invokes this event
     */
    public void clickOnBackButton(View view) {
        Intent i = new Intent(this, TherapistHomeActivity.class);
        startActivity(i);
    }

    /**
     * Click on the all button to check all current and past interventions.
     * @param view The view that invokes this event
     */
    public void clickOnAllButton(View view) {
        Intent i = new Intent(this, AllInterventionsActivity.class);
        // AllInterventionsActivity receives the therapist id under the key "therapist_id".
        i.putExtra("therapist_id", identifier.getManoUserId());
        startActivity(i);
    }

    /**
     * The save button should store the intervention in the
     * database. Then it should increment the number of intervention
     * to reflect how many interventions were registered.
     * @param view The view that invokes this event
     */
    public void clickOnSaveInterventionButton(View view) {
        EditText intervention = findViewById(R.id.interventionDescriptionEditText);
        intervention_description = intervention.getText().toString();

        if (intervention_description.length() == 0) {
            CommonLib.showToaster(this, getResources().getString(R.string.ui_intervention_required));
        } else {
            // Set the date for the intervention.
            Calendar cal = Calendar.getInstance();
            try {
                ManoDatabaseManager databaseManager = new ManoDatabaseManager(this);
                databaseManager.open();
                // The intervention date is the current time in epoch milliseconds.
                databaseManager.createIntervention(identifier.getManoUserId(), intervention_description, cal.getTimeInMillis());
                databaseManager.close();
                CommonLib.showToaster(this, getResources().getString(R.string.ui_intervention_save));

                // Increment the number of interventions already registered.
                numberOfInterventions = numberOfInterventions + 1;
                // With the field cleared, a second tap hits the empty-description check instead of
                // storing the same text again.
                intervention.setText("");

                updateAllButton();
            } catch (Exception e) {
                CommonLib.showToaster(this, getResources().getString(R.string.mano_database_error));
            }
        }
    }

    private void updateAllButton() {
        Button allButton;

        allButton = findViewById(R.id.allInterventionsButton);
        // Example: 3 stored interventions give "SEE ALL (3)".
        allButton.setText("SEE ALL (" + String.valueOf(numberOfInterventions) +  ")");

    }

    /**
     * Gets the number of interventions created by the current user and
     * returns the number.
     * @return  number of intervention already registered
     */
    private int getNumberOfInterventions() {

        try {
            ManoDatabaseManager databaseManager = new ManoDatabaseManager(this);
            databaseManager.open();
            Cursor result = databaseManager.getTherapistInterventions(identifier.getManoUserId());
            // Number of rows for this therapist. On a database error the field keeps its previous
            // value (0 on the first call), and that value is returned.
            numberOfInterventions = result.getCount();
            result.close();
            databaseManager.close();

        } catch (Exception e) {
            CommonLib.showToaster(this, getResources().getString(R.string.mano_database_error));
        }

        return numberOfInterventions;
    }
}
