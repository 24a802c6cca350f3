/*
 * Holds one toll plaza that Gson fills from the exposed server keys, and flattens it into a Parcel
 * so it can travel between screens. CREATOR rebuilds it through the protected Toll(Parcel)
 * constructor.
 */
package br.com.lorvolio.semparar.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A toll plaza on a route, part of RouteInformations. name is "title - subtitle"; the fee stays a
 * string as received.
 */
public class Toll implements Parcelable {

	@Expose
	@SerializedName("Name")
	private String name;
	@Expose
	@SerializedName("FeeCost")
	private String feeCost;
	/**
	 * Coordinates in degrees as doubles; Gson leaves them at 0 when the key is missing from the
	 * reply.
	 */
	@Expose
	@SerializedName("Latitude")
	private double latitude;
	@Expose
	@SerializedName("Longitude")
	private double longitude;

	public Toll() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must mirror Toll(Parcel) field for field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.feeCost);
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
	}

	/**
	 * Reads in the order writeToParcel writes: two strings, then latitude before longitude. A
	 * Parcel keeps no field names, so swapping any pair would load wrong values without an error.
	 */
	protected Toll(Parcel in) {
		this.name = in.readString();
		this.feeCost = in.readString();
		this.latitude = in.readDouble();
		this.longitude = in.readDouble();
	}

	/**
	 * Android looks up this static field by name when it unparcels a Toll; newArray lets it build
	 * typed Toll arrays.
	 */
	public static final Creator<Toll> CREATOR = new Creator<Toll>() {
		public Toll createFromParcel(Parcel source) {
			return new Toll(source);
		}

		public Toll[] newArray(int size) {
			return new Toll[size];
		}
	};

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFeeCost() {
		return feeCost;
	}

	public void setFeeCost(String feeCost) {
		this.feeCost = feeCost;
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
