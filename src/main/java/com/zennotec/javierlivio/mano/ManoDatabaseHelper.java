package com.zennotec.javierlivio.mano;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SQLiteOpenHelper for Mano.db, shared as one instance across the app.
 */
public class ManoDatabaseHelper extends SQLiteOpenHelper {
    private static ManoDatabaseHelper singleton = null;
    private static final int DB_SCHEMA_VERSION = 1;
    private static final String DATABASE_NAME = "Mano.db";
    private Context ctx;
    String DBPATH;
    String DBNAME;

    /**
     * Creates or open an existing database.
     * @param ctxt  the database context
     * @return  a reference to the Database helper singleton
     */
    static synchronized ManoDatabaseHelper getInstance(Context ctxt) {
        // synchronized keeps two threads from each creating a helper.
        if (singleton == null) {
            // The application context keeps the singleton from holding on to an Activity.
            singleton=new ManoDatabaseHelper(ctxt.getApplicationContext());
        }

        return(singleton);
    }

    /**
     * Constructor to initialize the database manager
     * @param ctxt The application context
     */
    private ManoDatabaseHelper(Context ctxt) {
        // Raising DB_SCHEMA_VERSION makes existing installs take the bundled copy below.
        super(ctxt, DATABASE_NAME, null, DB_SCHEMA_VERSION);
        ctx = ctxt;
        DBNAME = DATABASE_NAME;
        // Absolute path of the database file that copyDataBase overwrites.
        DBPATH = ctx.getDatabasePath(DBNAME).getAbsolutePath();
        // An older file is replaced here, before the helper opens it, and not in onUpgrade, which
        // runs with the file open inside a transaction.
        if (ctx.getDatabasePath(DBNAME).exists()) {
            SQLiteDatabase old = SQLiteDatabase.openDatabase(DBPATH, null, SQLiteDatabase.OPEN_READONLY);
            int oldVersion = old.getVersion();
            old.close();
            if (oldVersion > 0 && DB_SCHEMA_VERSION > oldVersion) {
                copyDataBase();
            }
        }
    }

    /**
     * The patients table contains the patient personal information to be used during
     * user registrations and assessments.
     */
    private static final String CREATE_PATIENTS_TABLE =
            "create table patients(_id integer primary key autoincrement, "
                    + "therapist_id text not null, "
                    + "first_name text not null, "
                    + "last_name text not null, "
                    + "email_address text not null, "
                    + "birthday long not null, "
                    + "evolution_time integer not null, "
                    + "pathology integer not null);";

    /**
     * Assessment Table will contain all the assessments made to a particular patient
     * at a particular moment.
     */
    private static final String CREATE_ASSESSMENT_TABLE =
            "create table assessments(_id integer primary key autoincrement, "
                    + "therapist_id text not null, "
                    + "patient_id long not null, "
                    + "assessment_diagnostic text not null, "
                    + "assessment_date long not null, "
                    + "assessment_evaluation_level integer not null);";

    /**
     * Log of interventions applied to the user that is under an assessment
     * process
     */
    private static final String CREATE_INTERVENTION_TABLE =
            "create table interventions(_id integer primary key autoincrement, "
                    + "therapist_id text not null, "
                    + "intervention_description text not null, "
                    + "intervention_date long not null);";

    /**
     * Create the database tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. The "long" columns get NUMERIC
        // affinity in SQLite, which still stores millisecond values as integers.
        db.execSQL(CREATE_PATIENTS_TABLE);
        db.execSQL(CREATE_ASSESSMENT_TABLE);
        db.execSQL(CREATE_INTERVENTION_TABLE);
    }

    /**
     * The constructor compares the older version and the new version; on a newer version
     * the database has already been replaced by the bundled copy.
     * @param db * Refresh the database structure
     * @param oldVersion Old database version
     * @param newVersion New database version
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase has already replaced the whole file with the bundled asset, before
        // the file was opened; existing rows are not carried over.
    }

    /**
     * Copies the database bundled in the assets over the current
     * database file, which must not be open. A failed copy throws SQLiteException.
     */
    public void copyDataBase() {
        // The asset has to have the same name as the database, Mano.db. Both streams are closed
        // however the copy ends.
        try (InputStream myInput = ctx.getAssets().open(DBNAME);
             // Open the database file, DBPATH, as the output stream
             OutputStream myOutput = new FileOutputStream(DBPATH)) {
            // transfer bytes from the input file to the output file
            byte[] buffer = new byte[3072];
            int length;
            // read returns -1 at end of stream, so the loop stops at any value of 0 or less.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } catch (Exception e) {
            throw new SQLiteException("Could not copy the bundled " + DBNAME, e);
        }
    }

}
