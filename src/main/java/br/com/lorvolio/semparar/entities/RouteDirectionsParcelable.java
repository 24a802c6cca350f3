package br.com.lorvolio.semparar.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Carries the route's step instructions and their distances, index for index, into the directions
 * tab. Read back from a parcel, both are ArrayLists, so RouteDirectionsListAdapter can add its
 * final row to them.
 */
public class RouteDirectionsParcelable implements Parcelable {

	private List<String> instructions;
	private List<String> distances;

	public RouteDirectionsParcelable() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(this.instructions);
		dest.writeStringList(this.distances);
	}

	protected RouteDirectionsParcelable(Parcel in) {
		this.instructions = in.createStringArrayList();
		this.distances = in.createStringArrayList();
	}

	public static final Creator<RouteDirectionsParcelable> CREATOR = new Creator<RouteDirectionsParcelable>() {
		public RouteDirectionsParcelable createFromParcel(Parcel source) {
			return new RouteDirectionsParcelable(source);
		}

		public RouteDirectionsParcelable[] newArray(int size) {
			return new RouteDirectionsParcelable[size];
		}
	};

	public List<String> getInstructionsList() {
		return instructions;
	}

	public void setInstructions(List<String> instructions) {
		this.instructions = instructions;
	}

	public List<String> getDistancesList() {
		return distances;
	}

	public void setDistances(List<String> distances) {
		this.distances = distances;
	}
}
