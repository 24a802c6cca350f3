package br.com.lorvolio.semparar.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of a statement. The amount stays a string as received.
 */
public class StatementItem {

	@Expose
	@SerializedName("Description")
	private String description;
	@Expose
	@SerializedName("Amount")
	private String amount;

	public String getDescription() {
		return description;
	}

	public String getAmount() {
		return amount;
	}
}
