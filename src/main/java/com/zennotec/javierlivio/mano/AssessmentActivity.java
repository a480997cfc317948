/*
 * Lets a therapist record a new assessment for the patient passed in the launching intent.
 * onCreate shows the patient's name, fills the level spinner and loads the number of stored
 * assessments for that patient to label the "see all" button. Saving checks that a diagnostic was
 * entered, stores it with the spinner level and the current time, then clears the field and bumps
 * the count on the button. Each database use opens and closes its own ManoDatabaseManager.
 */
package com.zennotec.javierlivio.mano;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AssessmentActivity extends AppCompatActivity {

    private Patient selectedPatient;
    private String assessment_diagnostic;
    /**
     * Cached count shown on the see-all button; it is loaded from the database once and then only
     * incremented locally after each successful save.
     */
    private int numberOfAssessments = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment);
        // The intent must carry a Patient parcel under "selectedPatient"; the name, ids and both
        // navigation buttons depend on it.
        selectedPatient = getIntent().getExtras().getParcelable("selectedPatient");

        TextView assessmentInfo = findViewById(R.id.asssessmentInfoTextView);
        assessmentInfo.setText(getResources().getString(R.string.assignment_assessment_for_Patient)
                + " " + selectedPatient.getFirst_name() + " " + selectedPatient.getLast_name());

        // The spinner must be filled before any save, because getEvaluationLevel reads its
        // selected item.
        setSpinner();
        // getNumberOfAssessments also writes the field itself, and on a database error it returns
        // the unchanged value, 0 here.
        numberOfAssessments = getNumberOfAssessments();
        updateAllButton();
    }

    public void clickOnBackButton(View view) {
        // Starts WorkOnPatientActivity without passing the patient along.
        Intent i = new Intent(this,WorkOnPatientActivity.class);
        startActivity(i);
    }

    /**
     * Passes the same patient so AllassessmentsActivity can query that patient's assessments.
     */
    public void clickOnAllButton(View view) {
        Intent i = new Intent(this,AllassessmentsActivity.class);
        i.putExtra("selectedPatient",selectedPatient);
        startActivity(i);
    }

    public void clickOnSaveButton(View view) {

        // get assessment
        EditText assessment = findViewById(R.id.diagnosticEditText);
        assessment_diagnostic = assessment.getText().toString();

        // Only an empty field is rejected; text made of spaces passes this check.
        if (assessment_diagnostic.length() == 0) {
            CommonLib.showToaster(this, getResources().getString(R.string.ui_diagnostic_required));
        }
        else {
            // The current time in milliseconds becomes the assessment date.
            Calendar cal = Calendar.getInstance();

            // create a new assessment
            try {
                ManoDatabaseManager databaseManager  = new ManoDatabaseManager(this);

                // open database connection
                databaseManager.open();



                // The therapist id comes from the patient record, not from a separate login value.
                databaseManager.createAssessment(selectedPatient.getTherapist_id(), selectedPatient.getPatient_Id(),assessment_diagnostic, getEvaluationLevel(),cal.getTimeInMillis());

                // close database connection
                databaseManager.close();

                CommonLib.showToaster(this,getResources().getString(R.string.ui_diagnostic_save));

                // Reached only when createAssessment returned without throwing, so the count
                // tracks saved rows.
                numberOfAssessments++;
                assessment.setText("");
                updateAllButton();
            }
            catch(Exception e) {
                // On any database error the text is kept and the count is left as it was.
                CommonLib.showToaster(this, getResources().getString(R.string.mano_database_error));
            }
        }
    }

    /**
     * Maps the spinner text to a number, Low to 1, Medium to 2 and High to 3, with 0 for any other
     * text; the strings must match those added in setSpinner.
     */
    private int getEvaluationLevel() {
        Spinner spinnerLevel = findViewById(R.id.levelSpinner);
        String selectedItem = (String) spinnerLevel.getSelectedItem();
        int level = 0;

        switch (selectedItem) {
            case "Low":
                level = 1;
                break;

            case "Medium":
                level = 2;
                break;

            case "High":
                level = 3;
        }

        return level;
    }

    private void updateAllButton() {

        Button allButton = findViewById(R.id.allInterventionsButton);
        // For example, a count of 3 shows "SEE ALL (3)".
        allButton.setText("SEE ALL (" + String.valueOf(numberOfAssessments) + ")");

    }
    /**
     * The list order sets the spinner order, so Low is selected by default.
     */
    private void setSpinner() {
        List<String> list = new ArrayList<String>();
        list.add("Low");
        list.add("Medium");
        list.add("High");

        ArrayAdapter<String> levelAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, list);

        // Get reference to Spinner select level
        Spinner levelSpinner = findViewById(R.id.levelSpinner);
        levelSpinner.setAdapter(levelAdapter);


    }

    /**
     * Counts the cursor rows for the selected patient and stores the count in the field as well as
     * returning it.
     */
    private int getNumberOfAssessments() {
        try {
            ManoDatabaseManager databaseManager  = new ManoDatabaseManager(this);
            // open database connection
            databaseManager.open();

            Cursor result = databaseManager.getPatientAssessments(selectedPatient.getPatient_Id());
            numberOfAssessments = result.getCount();
            result.close();

            // close database connection
            databaseManager.close();
        }
        catch (Exception e) {
            CommonLib.showToaster(this,getResources().getString(R.string.mano_database_error));
        }
        return numberOfAssessments;
    }

}
