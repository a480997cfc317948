/*
 * Lists every intervention recorded for one therapist. onCreate reads the therapist id from the
 * launching intent and calls loadAllInterventions, which opens the database and starts a worker
 * thread. That thread reads the cursor into the shared interventions list and then sends an empty
 * message to loadedHandler. The handler runs setListView, which closes the database and binds the
 * filled list to the ListView. The database is therefore opened before the query and closed only
 * after the worker has finished with it.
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

public class AllInterventionsActivity extends AppCompatActivity {

    private ManoDatabaseManager databaseManager;
    /**
     * Read once in onCreate; it is both the query key and the extra passed back by the back
     * button.
     */
    private String therapist_id;
    private List<Intervention> interventions = new LinkedList<Intervention>();

    /**
     * Created with no Looper argument, so it belongs to the thread that constructs the activity,
     * and handleMessage runs there even though the message is sent from the worker thread.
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
        setContentView(R.layout.activity_all_interventions);

        // The activity must be started with a "therapist_id" extra; any value type is accepted
        // because it is converted with toString.
        therapist_id = getIntent().getExtras().get("therapist_id").toString();

        // Initialize databaseManager
        databaseManager = new ManoDatabaseManager(this);

        loadAllInterventions();

    }

    private void setListView() {
        // Closing here is in order because this method only runs after the worker has closed its
        // cursor and posted its message.
        databaseManager.close();

        ListView theListView = findViewById(R.id.allInterventionsListView);


        // Each row's text is the Intervention's toString.
        ArrayAdapter<Intervention> arrayAdapter = new ArrayAdapter<Intervention>(
                getApplicationContext(),
                android.R.layout.simple_selectable_list_item, interventions) {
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

    /**
     * The connection is opened on the calling thread before the worker starts, so the query inside
     * run() depends on this ordering.
     */
    public void loadAllInterventions() {
        databaseManager.open();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Cursor result = databaseManager.getTherapistInterventions(therapist_id);
                Intervention newIntervention;

                // The column names read below must match the columns returned by
                // getTherapistInterventions.
                if(result.getCount() != 0) {
                    while (result.moveToNext()) {
                        long intervention_id = result.getLong(result.getColumnIndex("_id"));
                        String intervention_description = result.getString(result.getColumnIndex("intervention_description"));
                        long intervention_date  = result.getLong(result.getColumnIndex("intervention_date"));
                        newIntervention = new Intervention(intervention_id, therapist_id,intervention_description, intervention_date);
                        interventions.add(newIntervention);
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
     * Starts InterventionActivity as a new activity and passes the therapist id forward so that
     * screen has what it needs.
     */
    public void clickOnBackButton(View view) {
        Intent i = new Intent(this,InterventionActivity.class);
        i.putExtra("therapist_id",therapist_id);
        startActivity(i);
    }
}
