/*
 * Request body for the OptIn endpoint, posted by optin() and sent with PUT by optinUpdate(). Its
 * fields carry only Gson annotations, so none is declared as a table column.
 */
package br.com.lorvolio.semparar.entities;

import com.activeandroid.Model;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Optin extends Model {

	@Expose
	@SerializedName("Cpf")
	private String Cpf;
	@Expose
	@SerializedName("Plate")
	private String Plate;
	@Expose
	@SerializedName("CellPhone")
	private String CellPhone;
	/**
	 * The three-argument constructor leaves this null. Only the four-argument form sets it.
	 */
	@Expose
	@SerializedName("NewCellPhone")
	private String NewCellPhone;


	/**
	 * Neither constructor takes no arguments, so an Optin always starts with Cpf, Plate and
	 * CellPhone given.
	 */
	public Optin(String cpf, String plate, String cellPhone) {
		Cpf = cpf;
		Plate = plate;
		CellPhone = cellPhone;
	}

	public Optin(String cpf, String plate, String cellPhone, String newCellPhone) {
		Cpf = cpf;
		Plate = plate;
		CellPhone = cellPhone;
		NewCellPhone = newCellPhone;
	}

	public String getCpf() {
		return Cpf;
	}

	public void setCpf(String cpf) {
		Cpf = cpf;
	}

	public String getPlate() {
		return Plate;
	}

	public void setPlate(String plate) {
		Plate = plate;
	}

	public String getCellPhone() {
		return CellPhone;
	}

	public void setCellPhone(String cellPhone) {
		CellPhone = cellPhone;
	}

	public String getNewCellPhone() {
		return NewCellPhone;
	}

	public void setNewCellPhone(String newCellPhone) {
		NewCellPhone = newCellPhone;
	}
}
