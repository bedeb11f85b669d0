/*
 * Passenger record of four strings with a getter and setter for each, written into and rebuilt
 * from a Parcel so it can be handed between components.
 */
package cn.elmerel.boject.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A passenger chosen for an order: id, name, document type (numtyp) and document number (cert).
 */
public class Person implements Parcelable {
    private String id;
    private String name;
    private String numtyp;
    private String cert;

    /**
     * Reads the four strings in exactly the order writeToParcel writes them (id, name, numtyp,
     * cert); adding or moving a field means changing both in step.
     */
    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel in) {
            Person person = new Person();
            person.id = in.readString();
            person.name = in.readString();
            person.numtyp = in.readString();
            person.cert = in.readString();
            return person;
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(numtyp);
        dest.writeString(cert);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumtyp() {
        return numtyp;
    }

    public void setNumtyp(String numtyp) {
        this.numtyp = numtyp;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }
}
