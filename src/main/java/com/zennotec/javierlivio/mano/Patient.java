/*
 * Holds one patient row as a value object that can travel between activities inside an Intent,
 * because it implements Parcelable. writeToParcel and the Parcel constructor must handle the eight
 * fields in the same order and with the same types, because a Parcel carries no field names. The
 * framework calls CREATOR to rebuild the object. toString supplies the text that the patient
 * selection spinner shows for each entry.
 */
package com.zennotec.javierlivio.mano;

import android.os.Parcel;
import android.os.Parcelable;

public class Patient implements Parcelable {

    /**
     * These defaults apply only to the no-argument constructor; the other constructors overwrite
     * every field, including with null strings if they are passed null.
     */
    private long patient_Id = 0;
    private String first_name = "";
    private String last_name = "";
    private String therapist_id = "";
    private String email_address = "";
    private long birthday = 0;
    private int pathology = 0;
    private int evolution_time = 0;

    public Patient() { }

    public Patient(final long pid, final String first_name, final String last_name,
                   final String tId, final String email_address, final long birthday,
                   final int pathology, final int evolution_time) {
        setPatient_Id(pid);
        setFirst_name(first_name);
        setLast_name(last_name);
        setTherapist_id(tId);
        setEmail_address(email_address);
        setBirthday(birthday);
        setPathology(pathology);
        setEvolution_time(evolution_time);
    }

    /**
     * Fields are read as a long, four strings, a long, an int and an int, mirroring writeToParcel,
     * so any new field must be added at the same position in both.
     */
    protected Patient(Parcel in) {
        setPatient_Id(in.readLong());
        setFirst_name(in.readString());
        setLast_name(in.readString());
        setTherapist_id(in.readString());
        setEmail_address(in.readString());
        setBirthday(in.readLong());
        setPathology(in.readInt());
        setEvolution_time(in.readInt());
    }

    @Override
    public int describeContents() {
        // The value is zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getPatient_Id());
        dest.writeString(getFirst_name());
        dest.writeString(getLast_name());
        dest.writeString(getTherapist_id());
        dest.writeString(getEmail_address());
        dest.writeLong(getBirthday());
        dest.writeInt(getPathology());
        dest.writeInt(getEvolution_time());
    }

    @Override
    public String toString() { return "[" + String.valueOf(getPatient_Id()) + "] " + getFirst_name() + " " + getLast_name(); }


    /**
     * Parcelable requires this public static field named CREATOR, and newArray lets the framework
     * allocate typed Patient arrays.
     */
    public static final Creator<Patient> CREATOR = new Creator<Patient>() {
        @Override
        public Patient createFromParcel(Parcel in) {
            return new Patient(in);
        }

        @Override
        public Patient[] newArray(int size) {
            return new Patient[size];
        }
    };

    public long getPatient_Id() { return patient_Id; }

    public void setPatient_Id(long patient_Id) { this.patient_Id = patient_Id; }

    public String getFirst_name() { return first_name; }

    public void setFirst_name(String first_name) { this.first_name = first_name; }

    public String getLast_name() { return last_name; }

    public void setLast_name(String last_name) { this.last_name = last_name; }

    public String getTherapist_id() { return therapist_id; }

    public void setTherapist_id(String therapist_id) { this.therapist_id = therapist_id; }

    public String getEmail_address() { return email_address; }

    public void setEmail_address(String email_address) { this.email_address = email_address; }

    public long getBirthday() { return birthday; }

    public void setBirthday(long birthday) { this.birthday = birthday; }

    public int getPathology() { return pathology; }

    public void setPathology(int pathology) { this.pathology = pathology; }

    public int getEvolution_time() { return evolution_time; }

    public void setEvolution_time(int evolution_time) { this.evolution_time = evolution_time; }

}
