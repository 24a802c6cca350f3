package br.com.lorvolio.semparar.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of CompleteStatement: the statement's month, its total and its items, all as received.
 */
public class Statement {

	@Expose
	@SerializedName("Date")
	private String date;
	@Expose
	@SerializedName("Total")
	private String total;
	@Expose
	@SerializedName("StatementItens")
	private StatementItem[] statementItens;

	public String getDate() {
		return date;
	}

	public String getTotal() {
		return total;
	}

	public StatementItem[] getStatementItens() {
		return statementItens;
	}
}
