/*
 * Plain Gson target for one entry of UnbilledTransaction.getItens. Every value, the amount
 * included, stays the text received, so any parsing or formatting happens where it is shown.
 */
package br.com.lorvolio.semparar.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One unbilled transaction: its kind, when (yyyy-MM-dd'T'HH:mm:ss, shown through
 * CommonUtils.getDayFromDate), where, for which plate and how much.
 */
public class UnbilledTransactionItem {

	@Expose
	@SerializedName("Type")
	private String type;
	/**
	 * Read-only here, with no setter; it is expected in the pattern named above.
	 */
	@Expose
	@SerializedName("Date")
	private String date;
	@Expose
	@SerializedName("Name")
	private String name;
	@Expose
	@SerializedName("Plate")
	private String plate;
	/**
	 * The amount as text, for example with its currency formatting kept; nothing here turns it
	 * into a number.
	 */
	@Expose
	@SerializedName("Balance")
	private String balance;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
}
