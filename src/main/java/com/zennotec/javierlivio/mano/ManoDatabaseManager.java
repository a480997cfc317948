/*
 * Wraps one SQLite database holding three tables (interventions, assessments and patients) behind
 * insert and query methods that use the column-name constants declared here. open() must run
 * before any other method, because it fetches the helper and the writable database that every
 * insert and query uses. Each create method builds a ContentValues through a private builder and
 * returns the result of SQLiteDatabase.insert, which is the new row id or -1 on failure. Each
 * query returns an open Cursor that the caller must read and close, and close() then releases the
 * helper.
 */
package com.zennotec.javierlivio.mano;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class ManoDatabaseManager {

    /**
     * All three tables name their key column "_id", which is the name Android cursor adapters look
     * for, so the three KEY_ROW_ID constants hold the same text.
     */
    public static final String INTERVENTION_KEY_ROW_ID = "_id";
    public static final String INTERVENTION_THERAPIST_ID = "therapist_id";
    public static final String INTERVENTION_DESCRIPTION = "intervention_description";
    public static final String INTERVENTION_DATE = "intervention_date";

    public static final String MANO_DB_INTERVENTION_TABLE = "interventions";

    public static final String ASSESSMENT_KEY_ROW_ID = "_id";
    public static final String ASSESSMENT_PATIENT_ID = "patient_id";
    public static final String ASSESSMENT_THERAPIST_ID = "therapist_id";
    public static final String ASSESSMENT_DIAGNOSTIC = "assessment_diagnostic";
    public static final String ASSESSMENT_EVALUATION_LEVEL = "assessment_evaluation_level";
    public static final String ASSESSMENT_DATE = "assessment_date";

    public static final String MANO_DB_ASSESSMENT_TABLE = "assessments";

    public static final String PATIENT_KEY_ROW_ID = "_id";
    public static final String PATIENT_FIRST_NAME = "first_name";
    public static final String PATIENT_LAST_NAME = "last_name";
    public static final String PATIENT_THERAPIST_ID = "therapist_id";
    public static final String PATIENT_EMAIL_ADDRESS = "email_address";
    public static final String PATIENT_BIRTHDAY = "birthday";
    public static final String PATIENT_PATHOLOGY = "pathology";
    public static final String PATIENT_EVOLUTION_TIME = "evolution_time";

    public static final String MANO_DB_PATIENT_TABLE = "patients";

    /**
     * Both fields are set by open() and stay null until it runs, so calling close() or any data
     * method first throws NullPointerException.
     */
    private ManoDatabaseHelper dbHelper;

    private SQLiteDatabase database;
    private Context context;

    /**
     * The constructor only stores the context; no database work happens until open().
     */
    public ManoDatabaseManager(Context _context)
    {
        context = _context;
    }

    /**
     * A failure to open the database reaches the caller as SQLException; WorkOnPatientActivity
     * catches it and shows a toast.
     */
    public void open() throws SQLException {
        dbHelper = ManoDatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * WorkOnPatientActivity calls this only after its worker thread has read and closed the
     * patient Cursor.
     */
    public void close() { dbHelper.close(); }

    /**
     * The three builders put every column except _id, so the database assigns the row id on
     * insert; a null string argument is stored as SQL NULL.
     */
    private ContentValues createInterventionValues(String therapist_id,
                                                   String intervention_description,
                                                   long   intervention_date)
    {
        ContentValues values = new ContentValues();
        values.put(INTERVENTION_THERAPIST_ID, therapist_id);
        values.put(INTERVENTION_DESCRIPTION, intervention_description);
        // Dates are stored as plain long values, and this class never interprets them.
        values.put(INTERVENTION_DATE, intervention_date);

        return values;
    }

    private ContentValues createAssessmentValues(String therapist_id, long patient_id,
                                                 String assessment_diagnostic,
                                                 int assessment_evaluation_level,
                                                 long assessment_date)
    {
        ContentValues values = new ContentValues();
        values.put(ASSESSMENT_THERAPIST_ID, therapist_id);
        values.put(ASSESSMENT_PATIENT_ID, patient_id);
        values.put(ASSESSMENT_DIAGNOSTIC, assessment_diagnostic);
        values.put(ASSESSMENT_EVALUATION_LEVEL, assessment_evaluation_level);
        values.put(ASSESSMENT_DATE, assessment_date);

        return values;
    }

    private ContentValues createPatientValues(String first_name, String last_name,
                                              String therapist_id, String email_address,
                                              long birthday, int pathology, int evolution_time)
    {
        ContentValues values = new ContentValues();
        values.put(PATIENT_FIRST_NAME, first_name);
        values.put(PATIENT_LAST_NAME, last_name);
        values.put(PATIENT_THERAPIST_ID, therapist_id);
        values.put(PATIENT_EMAIL_ADDRESS, email_address);
        values.put(PATIENT_BIRTHDAY, birthday);
        values.put(PATIENT_PATHOLOGY, pathology);
        values.put(PATIENT_EVOLUTION_TIME, evolution_time);

        return values;
    }

    public long createIntervention(String therapist_id,
                                   String intervention_desc, long intervention_date)
    {
        ContentValues initialValues = createInterventionValues(therapist_id,
                                                               intervention_desc,
                                                               intervention_date);

        // Passing null as nullColumnHack works here because the values are never empty; the result
        // is the new rowid, or -1 if the insert fails.
        return database.insert(MANO_DB_INTERVENTION_TABLE, null, initialValues);
    }

    public Cursor getTherapistInterventions(String therapist_id) {

        // The therapist id is bound through the ? placeholder, so its text is never spliced into
        // the SQL, and a null id makes the bind throw.
        String whereClause = INTERVENTION_THERAPIST_ID + "=?";
        String[] whereArgs = { therapist_id };

        // The projection leaves out therapist_id, which the caller already has; group, having,
        // order and limit are all null, so rows come back in no guaranteed order.
        return database.query(MANO_DB_INTERVENTION_TABLE,
                new String[]{ INTERVENTION_KEY_ROW_ID, INTERVENTION_DESCRIPTION,
                              INTERVENTION_DATE },
                whereClause, whereArgs,
                null, null, null, null);
    }

    public long createAssessment(String therapist_id, long patient_id,
                                 String assessment_diagnostic, int assessment_evaluation_level,
                                 long assessment_date)
    {
        ContentValues initialValues = createAssessmentValues(therapist_id, patient_id,
                assessment_diagnostic, assessment_evaluation_level, assessment_date);

        return database.insert(MANO_DB_ASSESSMENT_TABLE, null, initialValues);
    }

    public long createPatient(String first_name, String last_name,
                              String therapist_id, String email_address,
                              long birthday, int pathology, int evolution_time)
    {
        ContentValues initialValues = createPatientValues(first_name, last_name, therapist_id,
                                                          email_address, birthday, pathology,
                                                          evolution_time);

        return database.insert(MANO_DB_PATIENT_TABLE, null, initialValues);
    }

    public Cursor getPatientAssessments(long patientId) {

        String whereClause = ASSESSMENT_PATIENT_ID + "=?";
        // Selection arguments are always strings, so the long id is converted first; for example,
        // 42 binds as "42".
        String[] whereArgs = { String.valueOf(patientId) };

        // patient_id is left out of the projection because every returned row has the value that
        // was just queried.
        return database.query(MANO_DB_ASSESSMENT_TABLE,
                              new String[]{ ASSESSMENT_KEY_ROW_ID, ASSESSMENT_THERAPIST_ID,
                                            ASSESSMENT_DIAGNOSTIC, ASSESSMENT_EVALUATION_LEVEL,
                                            ASSESSMENT_DATE },
                              whereClause, whereArgs,
                              null, null, null, null);
    }

    /**
     * There is no selection, so every patient row for every therapist is returned;
     * WorkOnPatientActivity reads all eight columns by name.
     */
    public Cursor getAllPatients() {
        return database.query(MANO_DB_PATIENT_TABLE,
                new String[]{ PATIENT_KEY_ROW_ID, PATIENT_FIRST_NAME, PATIENT_LAST_NAME,
                        PATIENT_THERAPIST_ID, PATIENT_EMAIL_ADDRESS,
                        PATIENT_BIRTHDAY, PATIENT_PATHOLOGY,
                        PATIENT_EVOLUTION_TIME },
                null, null,
                null, null, null, null);
    }

    public Cursor getAllAssessments()
    {
        // This returns the assessments of all patients, and it also omits patient_id, so a row
        // from this Cursor carries no patient reference.
        return database.query(MANO_DB_ASSESSMENT_TABLE,
                new String[]{ ASSESSMENT_KEY_ROW_ID, ASSESSMENT_THERAPIST_ID,
                        ASSESSMENT_DIAGNOSTIC, ASSESSMENT_EVALUATION_LEVEL, ASSESSMENT_DATE },
                null, null,
                null, null, null, null);
    }

}
