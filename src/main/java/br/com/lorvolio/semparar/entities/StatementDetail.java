/*
 * Maps one statement's tax breakdown to and from JSON with Gson. Each field is bound to a fixed
 * JSON key by @SerializedName and marked @Expose, so it is included when the Gson instance is
 * built to honour that annotation. Amounts and percentages stay as the strings the JSON carries.
 * Nothing here parses, rounds or sums them, so no total is checked against its items. The two
 * StatementItem arrays hold the line items, split into taxable and non-taxable.
 */
package br.com.lorvolio.semparar.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatementDetail {

	@Expose
	@SerializedName("IssPercentage")
	private String issPercentage;
	@Expose
	@SerializedName("IssTotal")
	private String issTotal;
	/**
	 * The JSON key is the annotation string, not the field name. Renaming the field keeps the
	 * mapping, but editing the string breaks it.
	 */
	@Expose
	@SerializedName("PisConfinsPercentage")
	private String pisCofinsPercentage;
	@Expose
	@SerializedName("PisConfinsTotal")
	private String pisCofinsTotal;
	@Expose
	@SerializedName("NonTaxableTotal")
	private String nonTaxableTotal;
	@Expose
	@SerializedName("TaxableTotal")
	private String taxableTotal;
	@Expose
	@SerializedName("RetainedTaxes")
	private String retainedTaxes;
	@Expose
	@SerializedName("StatementTotal")
	private String statementTotal;
	/**
	 * Gson leaves an array null when its key is absent, so callers must check for null as well as
	 * for length zero.
	 */
	@Expose
	@SerializedName("NonTaxableItems")
	private StatementItem[] nonTaxableItems;
	@Expose
	@SerializedName("TaxableItems")
	private StatementItem[] taxableItems;

	public String getIssPercentage() {
		return issPercentage;
	}

	public void setIssPercentage(String issPercentage) {
		this.issPercentage = issPercentage;
	}

	public String getIssTotal() {
		return issTotal;
	}

	public void setIssTotal(String issTotal) {
		this.issTotal = issTotal;
	}

	public String getPisCofinsPercentage() {
		return pisCofinsPercentage;
	}

	public void setPisCofinsPercentage(String pisCofinsPercentage) {
		this.pisCofinsPercentage = pisCofinsPercentage;
	}

	public String getPisCofinsTotal() {
		return pisCofinsTotal;
	}

	public void setPisCofinsTotal(String pisCofinsTotal) {
		this.pisCofinsTotal = pisCofinsTotal;
	}

	public String getNonTaxableTotal() {
		return nonTaxableTotal;
	}

	public void setNonTaxableTotal(String nonTaxableTotal) {
		this.nonTaxableTotal = nonTaxableTotal;
	}

	public String getTaxableTotal() {
		return taxableTotal;
	}

	public void setTaxableTotal(String taxableTotal) {
		this.taxableTotal = taxableTotal;
	}

	public String getRetainedTaxes() {
		return retainedTaxes;
	}

	public void setRetainedTaxes(String retainedTaxes) {
		this.retainedTaxes = retainedTaxes;
	}

	public String getStatementTotal() {
		return statementTotal;
	}

	public void setStatementTotal(String statementTotal) {
		this.statementTotal = statementTotal;
	}

	public StatementItem[] getNonTaxableItems() {
		return nonTaxableItems;
	}

	public void setNonTaxableItems(StatementItem[] nonTaxableItems) {
		this.nonTaxableItems = nonTaxableItems;
	}

	public StatementItem[] getTaxableItems() {
		return taxableItems;
	}

	public void setTaxableItems(StatementItem[] taxableItems) {
		this.taxableItems = taxableItems;
	}

}
