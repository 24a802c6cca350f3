package br.com.lorvolio.semparar.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the array returned by invoices(). status indexes R.array.table_value (0 is an
 * open invoice); dateDue is yyyy-MM-dd'T'HH:mm:ss, shown through CommonUtils.getDayFromDate.
 */
public class Invoice {

	@Expose
	@SerializedName("IdInvoice")
	private Integer idInvoice;
	@Expose
	@SerializedName("DateDue")
	private String dateDue;
	@Expose
	@SerializedName("Status")
	private int status;
	@Expose
	@SerializedName("Balance")
	private String balance;

	public Integer getIdInvoice() {
		return idInvoice;
	}

	public String getDateDue() {
		return dateDue;
	}

	public void setDateDue(String dateDue) {
		this.dateDue = dateDue;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
}
