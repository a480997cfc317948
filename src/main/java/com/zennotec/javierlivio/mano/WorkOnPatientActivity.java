/*
 * Lets a therapist pick a patient and open the assessment or intervention screen for them.
 * onCreate opens the database and starts a worker thread that reads every patient row into
 * allPatients. When the worker finishes, it messages loadedHandler, which runs on the main thread,
 * closes the database and binds the list to the spinner. Until that message arrives the spinner
 * has no adapter, so the buttons report that no patient is selected. The chosen Patient travels to
 * AssessmentActivity as a Parcelable extra.
 */
package com.zennotec.javierlivio.mano;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.LinkedList;
import java.util.List;

public class WorkOnPatientActivity extends AppCompatActivity {

    private ManoDatabaseManager databaseManager;

    /**
     * Only the worker thread adds to this list, and nothing clears it, so it holds one entry per
     * patient row read.
     */
    private List <Patient> allPatients = new LinkedList<Patient>();

    /**
     * The no-argument Handler binds to the looper of the thread that creates this activity, which
     * is the main thread, so handleMessage may touch views.
     */
    private final Handler loadedHandler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            // The worker has already closed its Cursor before sending the message, so closing the
            // database here cannot cut off a read.
            databaseManager.close();

            setSpinner();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_on_patient);

        databaseManager = new ManoDatabaseManager(this);
        loadAllPatients();

    }

    public void clickOnAssessmentButton(View v)
    {
        Patient selectedPatient = getSelectedPatient();
        if (selectedPatient == null)
        {
            // getSelectedItem returns null when the spinner has no adapter yet or no rows, for
            // example when the patients table is empty.
            CommonLib.showToaster(this, getResources().getString(R.string.ui_select_patient));
        }
        else {
            Intent i = new Intent(this, AssessmentActivity.class);
            // Because Patient is Parcelable, it is written into the Intent, and the receiving
            // activity gets a rebuilt object rather than this instance.
            i.putExtra("selectedPatient", selectedPatient);
            startActivity(i);
        }
    }

    public void clickOnTherapyButton(View v)
    {
        Patient selectedPatient = getSelectedPatient();
        if (selectedPatient == null)
        {
            CommonLib.showToaster(this, getResources().getString(R.string.ui_select_patient));
        }
        else {
            Intent i = new Intent(this, InterventionActivity.class);
            startActivity(i);
        }
    }

    public void clickOnSetModeButton(View v)
    {
        CommonLib.showToaster(this, getResources().getString(R.string.ui_not_implemented));
    }

    public void clickOnBackButton(View v)
    {
        Intent i = new Intent(this, TherapistHomeActivity.class);
        startActivity(i);
    }

    private void setSpinner() {
        // Patient options.
        ArrayAdapter<Patient> patientAdapter = new ArrayAdapter<Patient>(this,
                R.layout.support_simple_spinner_dropdown_item,
                allPatients);
        //Patient Spinner.
        //
        Spinner patientSpinner = findViewById(R.id.patientSpinner);
        patientSpinner.setAdapter(patientAdapter);
    }

    private void loadAllPatients() {
        try
        {
            // The database is opened on the main thread before the worker starts, so the worker
            // can query at once; if opening fails, control lands in the catch and no thread
            // starts.
            databaseManager.open();

            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    Cursor result = databaseManager.getAllPatients();

                    if (result.getCount() != 0)
                    {
                        while (result.moveToNext()) {

                            // Columns are found by name, so the column order in getAllPatients
                            // does not matter, but every name must appear there or getColumnIndex
                            // returns -1.
                            long id = result.getLong(result.getColumnIndex(ManoDatabaseManager.PATIENT_KEY_ROW_ID));

                            String first_name = result.getString(result.getColumnIndex(ManoDatabaseManager.PATIENT_FIRST_NAME));
                            String last_name = result.getString(result.getColumnIndex(ManoDatabaseManager.PATIENT_LAST_NAME));
                            String email_address = result.getString(result.getColumnIndex(ManoDatabaseManager.PATIENT_EMAIL_ADDRESS));
                            String therapist_Id = result.getString(result.getColumnIndex(ManoDatabaseManager.PATIENT_THERAPIST_ID));
                            long birthday = result.getLong(result.getColumnIndex(ManoDatabaseManager.PATIENT_BIRTHDAY));
                            int pathology = result.getInt(result.getColumnIndex(ManoDatabaseManager.PATIENT_PATHOLOGY));
                            int evolution_time = result.getInt(result.getColumnIndex(ManoDatabaseManager.PATIENT_EVOLUTION_TIME));

                            Patient newPatient = new Patient(id, first_name, last_name,
                                    therapist_Id, email_address,
                                    birthday, pathology, evolution_time);

                            allPatients.add(newPatient);

                        }
                    }

                    result.close();

                    // The message is sent after the Cursor is closed; an empty table still sends
                    // it, which leaves an empty spinner.
                    loadedHandler.sendEmptyMessage(0);

                }
            };

            Thread worker = new Thread(runnable);
            worker.start();
        }
        catch(Exception e)
        {
            CommonLib.showToaster(this, getResources().getString(R.string.mano_database_error));
        }
    }

    private Patient getSelectedPatient() {
        Spinner patientSpinner = findViewById(R.id.patientSpinner);
        Patient selectedPatient = (Patient)patientSpinner.getSelectedItem();

        return selectedPatient;
    }
}
