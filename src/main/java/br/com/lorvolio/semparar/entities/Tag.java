/*
 * Gson-mapped record that pairs a vehicle plate with a tag identifier and a block flag.
 */
package br.com.lorvolio.semparar.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tag {

	@Expose
	@SerializedName("Plate")
	private String plate;
	@Expose
	@SerializedName("Tag")
	private String tag;
	/**
	 * Because this is a primitive, a missing "Block" key reads as false rather than null.
	 */
	@Expose
	@SerializedName("Block")
	private boolean block;

	public String getPlate() {
		return plate;
	}

	public void setPlate(final String plate) {
		this.plate = plate;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(final String tag) {
		this.tag = tag;
	}

	public boolean isBlock() {
		return block;
	}

	public void setBlock(boolean block) {
		this.block = block;
	}

}
