/*
 * Carries one address along three paths. ActiveAndroid maps the @Column fields to the Addresses
 * table, and Gson reads and writes the fields under their @SerializedName keys. The Parcelable
 * methods copy all nine fields by hand in a fixed order. Only the parcel path is not driven by
 * annotations, so a new field needs its annotations plus one matching line in both writeToParcel
 * and Address(Parcel), at the same position.
 */
package br.com.lorvolio.semparar.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Address of an Emporium. Stored in its own table, read from JSON through Gson and written into
 * the Emporium parcel. Column names and JSON keys are spelled like the fields.
 */
@Table(name = "Addresses")
public class Address extends Model implements Parcelable {

	@Expose
	@SerializedName("street")
	@Column(name = "street")
	private String street;
	@Expose
	@SerializedName("number")
	@Column(name = "number")
	private String number;
	@Expose
	@SerializedName("complement")
	@Column(name = "complement")
	private String complement;
	@Expose
	@SerializedName("town")
	@Column(name = "town")
	private String town;
	@Expose
	@SerializedName("city")
	@Column(name = "city")
	private String city;
	@Expose
	@SerializedName("state")
	@Column(name = "state")
	private String state;
	@Expose
	@SerializedName("country")
	@Column(name = "country")
	private String country;
	/**
	 * Primitive doubles: a missing JSON key leaves 0.0, which looks the same as a real zero
	 * coordinate.
	 */
	@Expose
	@SerializedName("latitude")
	@Column(name = "latitude")
	private double latitude;
	@Expose
	@SerializedName("longitude")
	@Column(name = "longitude")
	private double longitude;

	/**
	 * ActiveAndroid and Gson build instances through this no-argument constructor.
	 */
	public Address() {
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags apply.
		return 0;
	}

	/**
	 * The write order must match the read order in Address(Parcel). The Model row id is not
	 * written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings may be null; writeString records null, and readString returns it as null.
		dest.writeString(this.street);
		dest.writeString(this.number);
		dest.writeString(this.complement);
		dest.writeString(this.town);
		dest.writeString(this.city);
		dest.writeString(this.state);
		dest.writeString(this.country);
		// The two doubles come after all seven strings; reading them in another order would shift
		// every value after them.
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
	}

	/**
	 * Implicitly calls Model's no-argument constructor and is not saved, so the result is not tied
	 * to any row.
	 */
	protected Address(Parcel in) {
		this.street = in.readString();
		this.number = in.readString();
		this.complement = in.readString();
		this.town = in.readString();
		this.city = in.readString();
		this.state = in.readString();
		this.country = in.readString();
		this.latitude = in.readDouble();
		this.longitude = in.readDouble();
	}

	/**
	 * Android looks up this static field by name when it reads an Address from a parcel.
	 */
	public static final Creator<Address> CREATOR = new Creator<Address>() {
		public Address createFromParcel(Parcel source) {
			return new Address(source);
		}

		public Address[] newArray(int size) {
			// An array of nulls of the requested size, which the parcel code then fills.
			return new Address[size];
		}
	};

	/**
	 * The accessors below neither validate nor trim, so null and empty values pass through as
	 * received.
	 */
	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getComplement() {
		return complement;
	}

	public void setComplement(String complement) {
		this.complement = complement;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
