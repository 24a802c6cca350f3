package br.com.lorvolio.semparar.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the array returned by statusTag(). type is the vehicle kind ("car", "moto" or
 * another one); status is the text shown, e.g. "Desbloqueado" or "Bloqueado".
 */
public class StatusTag {

	@Expose
	@SerializedName("Plate")
	private String plate;
	@Expose
	@SerializedName("Tag")
	private String tag;
	@Expose
	@SerializedName("Type")
	private String type;
	@Expose
	@SerializedName("Status")
	private String status;

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
