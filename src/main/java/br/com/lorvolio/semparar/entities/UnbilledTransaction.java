package br.com.lorvolio.semparar.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of UnbilledTransactions: the total so far and the transactions not yet billed.
 */
public class UnbilledTransaction {

	@Expose
	@SerializedName("Total")
	private String total;
	@Expose
	@SerializedName("Itens")
	private UnbilledTransactionItem[] itens;

	public String getTotal() {
		return total;
	}

	public UnbilledTransactionItem[] getItens() {
		return itens;
	}
}
