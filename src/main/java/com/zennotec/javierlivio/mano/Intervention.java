/*
 * Holds one intervention record (id, therapist id, description and date) and passes it between
 * Android components as a Parcelable. writeToParcel writes long, string, string, long, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The two methods
 * must change together, or every later field is read from the wrong place. toString gives a short
 * label of the id and the description.
 */
package com.zennotec.javierlivio.mano;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Intervention class data structure contains the information
 * to store a user intervention to a patient that is stored in the
 * database.
 */

public class Intervention implements Parcelable {
    private long intervention_id;
    private String therapist_id;
    private String intervention_description;
    private long intervention_date;

    /**
     * Default constructor
     */
    public Intervention() {
        // Strings start empty, not null, so toString of a new instance yields "[0] " rather than
        // "[0] null".
        intervention_id = 0;
        therapist_id = "";
        intervention_description = "";
        intervention_date = 0;
    }

    public Intervention(long intervention_id, String therapist_id, String intervention_description, long intervention_date) {
        this.intervention_id = intervention_id;
        this.therapist_id = therapist_id;
        this.intervention_description = intervention_description;
        this.intervention_date = intervention_date;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping the two readString calls would
     * silently exchange therapist id and description.
     */
    protected Intervention(Parcel in) {
        intervention_id = in.readLong();
        therapist_id = in.readString();
        intervention_description = in.readString();
        intervention_date = in.readLong();
    }

    public long getIntervention_id() {
        return intervention_id;
    }

    public void setIntervention_id(long intervention_id) {
        this.intervention_id = intervention_id;
    }

    public String getTherapist_id() {
        return therapist_id;
    }

    public void setTherapist_id(String therapist_id) {
        this.therapist_id = therapist_id;
    }

    public String getIntervention_description() {
        return intervention_description;
    }

    public void setIntervention_description(String intervention_description) {
        this.intervention_description = intervention_description;
    }

    public long getIntervention_date() {
        return intervention_date;
    }

    public void setIntervention_date(long intervention_date) {
        this.intervention_date = intervention_date;
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays when unparcelling.
     */
    public static final Creator<Intervention> CREATOR = new Creator<Intervention>() {
        @Override
        public Intervention createFromParcel(Parcel in) {
            return new Intervention(in);
        }

        @Override
        public Intervention[] newArray(int size) {
            return new Intervention[size];
        }
    };

    public static Creator<Intervention> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Zero means no special objects such as file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(intervention_id);
        dest.writeString(therapist_id);
        dest.writeString(intervention_description);
        dest.writeLong(intervention_date);
    }

    @Override
    public String toString() {
        // For id 3 and description "Stretching" this returns "[3] Stretching".
        return  "[" + String.valueOf(intervention_id) + "] " + intervention_description;
    }


}
