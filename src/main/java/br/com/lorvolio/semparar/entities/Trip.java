/*
 * Bundles a trip's origin and destination coordinates with fuel price, average consumption, tank
 * capacity and a boolean view flag into one object. The eight-argument constructor fills it once,
 * and afterwards it is read or changed field by field.
 */
package br.com.lorvolio.semparar.entities;

/**
 * Plain holder with no JSON mapping; Serializable so a fragment can keep it in its arguments.
 * Nothing is validated, so zero or negative prices, consumption or capacity pass through unchanged.
 */
public class Trip implements java.io.Serializable {

	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
	 * removing a field therefore makes earlier serialized Trip data unreadable.
	 */
	private boolean mapConditionView;
	/**
	 * Coordinates are taken as given, and nothing checks that latitudes lie in -90..90 or
	 * longitudes in -180..180.
	 */
	private double originLatitude;
	private double originLongitude;
	private double destinyLatitude;
	private double destinyLongitude;
	private double gasPrice;
	private double averageComsumption;
	private int tankCapacity;

	/**
	 * Six of the parameters are doubles in a fixed order. Swapping, say, origin latitude and
	 * longitude still compiles and silently stores a mirrored point.
	 */
	public Trip(boolean mapConditionView, double originLatitude, double originLongitude,
			double destinyLatitude, double destinyLongitude, double gasPrice,
			double averageComsumption, int tankCapacity) {
		this.mapConditionView = mapConditionView;
		this.originLatitude = originLatitude;
		this.originLongitude = originLongitude;
		this.destinyLatitude = destinyLatitude;
		this.destinyLongitude = destinyLongitude;
		this.gasPrice = gasPrice;
		this.averageComsumption = averageComsumption;
		this.tankCapacity = tankCapacity;
	}

	public boolean isMapConditionView() {
		return mapConditionView;
	}

	public void setMapConditionView(boolean mapConditionView) {
		this.mapConditionView = mapConditionView;
	}

	public double getOriginLatitude() {
		return originLatitude;
	}

	public void setOriginLatitude(double originLatitude) {
		this.originLatitude = originLatitude;
	}

	public double getOriginLongitude() {
		return originLongitude;
	}

	public void setOriginLongitude(double originLongitude) {
		this.originLongitude = originLongitude;
	}

	public double getDestinyLatitude() {
		return destinyLatitude;
	}

	public void setDestinyLatitude(double destinyLatitude) {
		this.destinyLatitude = destinyLatitude;
	}

	public double getDestinyLongitude() {
		return destinyLongitude;
	}

	public void setDestinyLongitude(double destinyLongitude) {
		this.destinyLongitude = destinyLongitude;
	}

	public double getGasPrice() {
		return gasPrice;
	}

	public void setGasPrice(double gasPrice) {
		this.gasPrice = gasPrice;
	}

	public double getAverageComsumption() {
		return averageComsumption;
	}

	public void setAverageComsumption(double averageComsumption) {
		this.averageComsumption = averageComsumption;
	}

	public int getTankCapacity() {
		return tankCapacity;
	}

	public void setTankCapacity(int tankCapacity) {
		this.tankCapacity = tankCapacity;
	}
}
