/*
 * Holds the result of a route query: four totals as strings, plus lists of tolls and gas stations.
 * Gson fills it from the RouteInformations reply, and it is passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same six values in the same
 * order. Gas stations reuse Emporium, so Emporium's Parcelable code runs for each entry.
 */
package br.com.lorvolio.semparar.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Extends Model but declares no columns, so only the Gson and Parcel mappings apply to its fields.
 */
public class RouteInformations extends Model implements Parcelable {

    /**
     * The totals arrive as strings and are kept as given, with no numeric parsing here.
     */
    @Expose
    @SerializedName("TotalDistance")
    private String totalDistance;
    @Expose
    @SerializedName("TotalTime")
    private String totalTime;
    @Expose
    @SerializedName("TotalFuelCost")
    private String totalFuelCost;
    @Expose
    @SerializedName("TotalTollFeeCost")
    private String totalTollFeeCost;
    /**
     * Toll must provide a CREATOR for the typed list read and write below.
     */
    @Expose
    @SerializedName("Tolls")
    private List<Toll> tolls;
    /**
     * Each gas station is a full Emporium, so its type code and address come along.
     */
    @Expose
    @SerializedName("GasStations")
    private List<Emporium> gasStations;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match RouteInformations(Parcel): four strings, then tolls, then gasStations.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.totalDistance);
        dest.writeString(this.totalTime);
        dest.writeString(this.totalFuelCost);
        dest.writeString(this.totalTollFeeCost);
        // writeTypedList records a null list as -1, and createTypedArrayList turns that back into
        // null, so an absent list stays null rather than becoming empty.
        dest.writeTypedList(this.tolls);
        dest.writeTypedList(this.gasStations);
    }

    /**
     * Every field starts null until Gson or the setters fill it.
     */
    public RouteInformations() {
    }

    protected RouteInformations(Parcel in) {
        this.totalDistance = in.readString();
        this.totalTime = in.readString();
        this.totalFuelCost = in.readString();
        this.totalTollFeeCost = in.readString();
        // Each list is rebuilt through Toll.CREATOR or Emporium.CREATOR as a new ArrayList, not
        // the list that was written.
        this.tolls = in.createTypedArrayList(Toll.CREATOR);
        this.gasStations = in.createTypedArrayList(Emporium.CREATOR);
    }

    public static final Creator<RouteInformations> CREATOR = new Creator<RouteInformations>() {
        @Override
        public RouteInformations createFromParcel(Parcel source) {
            return new RouteInformations(source);
        }

        @Override
        public RouteInformations[] newArray(int size) {
            return new RouteInformations[size];
        }
    };

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getTotalFuelCost() {
        return totalFuelCost;
    }

    public void setTotalFuelCost(String totalFuelCost) {
        this.totalFuelCost = totalFuelCost;
    }

    public String getTotalTollFeeCost() {
        return totalTollFeeCost;
    }

    public void setTotalTollFeeCost(String totalTollFeeCost) {
        this.totalTollFeeCost = totalTollFeeCost;
    }

    public List<Toll> getTolls() {
        return tolls;
    }

    public void setTolls(List<Toll> tolls) {
        this.tolls = tolls;
    }

    public List<Emporium> getGasStations() {
        return gasStations;
    }

    public void setGasStations(List<Emporium> gasStations) {
        this.gasStations = gasStations;
    }
}
