/*
 * Lists every assessment stored for the patient passed in the launching intent. onCreate reads the
 * Patient parcel, and loadAllAssessments opens the database and runs the query on a worker thread.
 * The worker turns each cursor row into an Assessment in patientAssessments and then sends an
 * empty message to loadedHandler. The handler then calls setListView, which closes the database
 * and shows the list. The database therefore stays open from the start of the load until the list
 * is bound.
 */
package com.zennotec.javierlivio.mano;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

public class AllassessmentsActivity extends AppCompatActivity {

    private ManoDatabaseManager databaseManager;
    /**
     * Supplies the patient id for the query and every built Assessment, and is passed back to
     * AssessmentActivity when leaving.
     */
    private Patient selectedPatient;
    private List<Assessment> patientAssessments = new LinkedList<Assessment>();

    /**
     * Created without a Looper argument, so handleMessage runs on the thread that built the
     * activity, not on the worker that sends the message.
     */
    private final Handler loadedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setListView();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_assessments);

        // The intent must carry a Patient parcel under "selectedPatient", or the later
        // getPatient_Id calls fail.
        selectedPatient = getIntent().getExtras().getParcelable("selectedPatient");

        // Initialize databaseManager
        databaseManager = new ManoDatabaseManager(this);

        loadAllAssessments();
    }

    private void setListView() {
        databaseManager.close();

        // The list is looked up by the allInterventionsListView id, so activity_all_assessments
        // must declare a view with that id.
        ListView theListView = findViewById(R.id.allInterventionsListView);


        // Rows show each Assessment's toString, for example "[12] " followed by the diagnostic.
        ArrayAdapter<Assessment> arrayAdapter = new ArrayAdapter<Assessment>(
                getApplicationContext(),
                android.R.layout.simple_selectable_list_item, patientAssessments) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                /// Get the Item from ListView
                View view = super.getView(position, convertView, parent);

                TextView listItemText=view
                        .findViewById(android.R.id.text1);

                listItemText.setTextColor(Color.parseColor("#018bd4"));

                return view;
            }
        };

        theListView.setAdapter(arrayAdapter);

        /// Attach an listener to the AdapterView onItemClick
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        };

        theListView.setOnItemClickListener(itemClickListener);
    }


    public void loadAllAssessments() {
        // Opened here on the calling thread, before the worker uses it, and closed in setListView
        // once the worker has reported back.
        databaseManager.open();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Cursor result = databaseManager.getPatientAssessments(selectedPatient.getPatient_Id());
                Assessment newAssessment;

                if(result.getCount() != 0) {
                    while (result.moveToNext()) {
                        long assessment_id = result.getLong(result.getColumnIndex("_id"));
                        // The therapist id comes from each stored row, while the patient id below
                        // is taken from selectedPatient.
                        String therapist_id = result.getString(result.getColumnIndex("therapist_id"));
                        String assessment_diagnostic = result.getString(result.getColumnIndex("assessment_diagnostic"));
                        long assessment_date  = result.getLong(result.getColumnIndex("assessment_date"));
                        int assessment_evaluation_level = result.getInt(result.getColumnIndex("assessment_evaluation_level"));
                        newAssessment = new Assessment(assessment_id, selectedPatient.getPatient_Id(),therapist_id, assessment_diagnostic,assessment_date,assessment_evaluation_level);
                        // The worker adds to this list only before it posts its message, and the
                        // main thread reads it only after that message.
                        patientAssessments.add(newAssessment);
                    }
                }
                result.close();

                // Post a message to loadedHandler, essentially passing a message
                // between threads
                loadedHandler.sendEmptyMessage(0);
            }
        };
        Thread workerThread = new Thread(runnable);
        workerThread.start();

    }

    /**
     * Returns to AssessmentActivity with the same patient, which that screen requires in its
     * onCreate.
     */
    public void clickOnBackButton(View view) {
        Intent i = new Intent(this,AssessmentActivity.class);
        i.putExtra("selectedPatient",selectedPatient);
        startActivity(i);
    }
}
