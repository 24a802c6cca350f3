package br.com.lorvolio.semparar.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the array returned by blockedTags(). Gson fills it from the JSON keys Plate and
 * Tag.
 */
public class BlockedTag {


	@Expose
	@SerializedName("Plate")
	private String plate;
	@Expose
	@SerializedName("Tag")
	private String tag;

	/**
	 * 
	 * @return
	 *     The plate
	 */
	public String getPlate() {
		return plate;
	}

	/**
	 * 
	 * @param plate
	 *     The Plate
	 */
	public void setPlate(String plate) {
		this.plate = plate;
	}

	/**
	 * 
	 * @return
	 *     The tag
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * 
	 * @param tag
	 *     The Tag
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

}
