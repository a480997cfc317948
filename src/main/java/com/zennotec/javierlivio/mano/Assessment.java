/*
 * Holds one patient assessment and carries it between activities as a Parcelable. The Parcel
 * constructor and writeToParcel must read and write the fields in the same order: two longs, two
 * strings, a long, then an int. Objects are built from database rows in AllassessmentsActivity and
 * shown in lists through toString.
 */
package com.zennotec.javierlivio.mano;

import android.os.Parcel;
import android.os.Parcelable;

public class Assessment implements Parcelable {
    private long assessment_Id;     // Assessment ID
    private long patient_Id;        // Patient ID
    private String therapist_id;
    private String assessment_diagnostic;
    /**
     * A long timestamp, read from the assessment_date column.
     */
    private long  assessment_date;
    /**
     * AssessmentActivity stores 1, 2 or 3 for Low, Medium and High, and 0 is the default.
     */
    private int evaluation_level;

    /**
     * Zero ids and empty strings, with no database row behind the object.
     */
    public Assessment() {
        assessment_Id = 0;
        patient_Id = 0;
        therapist_id = "";
        assessment_diagnostic="";
        assessment_date = 0;
        evaluation_level = 0;
    }

    public long getAssessment_Id() {
        return assessment_Id;
    }

    public void setAssessment_Id(long assessment_Id) {
        this.assessment_Id = assessment_Id;
    }

    public long getPatient_Id() {
        return patient_Id;
    }

    public void setPatient_Id(long patient_Id) {
        this.patient_Id = patient_Id;
    }

    public String getTherapist_id() {
        return therapist_id;
    }

    public void setTherapist_id(String therapist_id) {
        this.therapist_id = therapist_id;
    }

    public String getAssessment_diagnostic() {
        return assessment_diagnostic;
    }

    public void setAssessment_diagnostic(String assessment_diagnostic) {
        this.assessment_diagnostic = assessment_diagnostic;
    }

    public long getAssessment_date() {
        return assessment_date;
    }

    public void setAssessment_date(long assessment_date) {
        this.assessment_date = assessment_date;
    }

    public int getEvaluation_level() {
        return evaluation_level;
    }

    public void setEvaluation_level(int evaluation_level) {
        this.evaluation_level = evaluation_level;
    }

    public Assessment(long assessment_Id, long patient_id, String therapist_id,
                      String assessment_diagnostic, long assessment_date, int evaluation_level) {
        this.assessment_Id = assessment_Id;
        this.patient_Id = patient_id;
        this.therapist_id = therapist_id;
        this.assessment_diagnostic = assessment_diagnostic;
        this.assessment_date = assessment_date;
        this.evaluation_level = evaluation_level;
    }

    /**
     * The read order must match writeToParcel field for field, otherwise values land in the wrong
     * fields or reading fails.
     */
    protected Assessment(Parcel in) {
        assessment_Id = in.readLong();
        patient_Id = in.readLong();
        therapist_id = in.readString();
        assessment_diagnostic = in.readString();
        assessment_date = in.readLong();
        evaluation_level = in.readInt();
    }

    /**
     * Required by the Parcelable contract so that getParcelable can rebuild an Assessment from an
     * intent extra.
     */
    public static final Creator<Assessment> CREATOR = new Creator<Assessment>() {
        @Override
        public Assessment createFromParcel(Parcel in) {
            return new Assessment(in);
        }

        @Override
        public Assessment[] newArray(int size) {
            return new Assessment[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads.
        dest.writeLong(this.getAssessment_Id());
        dest.writeLong(this.getPatient_Id());
        dest.writeString(this.getTherapist_id());
        dest.writeString(this.getAssessment_diagnostic());
        dest.writeLong(this.getAssessment_date());
        dest.writeInt(this.getEvaluation_level());
    }

    @Override
    public String toString(){
        // Used as the row text in list adapters; for example id 7 with diagnostic "Weak grip"
        // gives "[7] Weak grip".
        return "[" + String.valueOf(this.getAssessment_Id()) + "] " + this.getAssessment_diagnostic();
    }
}
