/*
 * Holds a postal address (first name, name, street, plz, town, country) and can be sent through a
 * Parcel, for example as an Intent extra. writeToParcel writes the six fields as one string array.
 * CREATOR rebuilds an Address from it through the Parcel constructor, which reads the fields back
 * in the same order.
 */
package com.bralebex.proj.mscgreet.addressselection;

import android.os.Parcel;
import android.os.Parcelable;

public class Address implements Parcelable {
    private String _firstname;
    private String _name;
    private String _street;
    private String _plz;
    private String _town;
    private String _country;

    public String getFirstname() {
		return _firstname;
	}

	public void setFirstname(String firstname) {
		this._firstname = firstname;
	}

	public String getName() {
        return _name;
    }

    public void setName(String name) {
        this._name = name;
    }

    public String getStreet() {
        return _street;
    }

    public void setStreet(String street) {
        this._street = street;
    }

    public String getPlz() {
        return _plz;
    }

    public void setPlz(String plz) {
        this._plz = plz;
    }

    public String getTown() {
        return _town;
    }

    public void setTown(String town) {
        this._town = town;
    }

    public String getCountry() {
        return _country;
    }

    /**
     * Leaves every field null; TelsearchImpl uses this constructor and then fills the fields
     * through the setters.
     */
    public Address() {

    }

    public Address(String firstname, String name, String street, String plz, String town, String country) {
		this._firstname = firstname;
        this._name = name;
        this._street = street;
        this._plz = plz;
        this._town = town;
        this._country = country;
    }

    public void setCountry(String country) {
        this._country = country;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents contain no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
    	// The array order is a contract with Address(Parcel): index 0 is firstname, 1 name, 2
    	// street, 3 plz, 4 town, 5 country. Reordering one side without the other swaps the
    	// fields.
    	dest.writeStringArray(new String[] {this._firstname, this._name, this._street, this._plz, this._town, this._country});
    }
    
    /**
     * Android finds this field by its name CREATOR when it unparcels an Address, so it must stay
     * public, static and named exactly this.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in); 
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
    
    public Address(Parcel in) {
    	// readStringArray(String[]) requires the given array to have the same length as the stored
    	// one, so the 6 here must match the six strings written in writeToParcel.
    	String[] data = new String[6];
    	in.readStringArray(data);
    	this._firstname = data[0];
    	this._name = data[1];
    	this._street = data[2];
    	this._plz = data[3];
    	this._town = data[4];
    	this._country = data[5];
    }
}
