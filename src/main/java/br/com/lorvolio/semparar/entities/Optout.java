/*
 * Body posted to OptOut by WebserviceConsumer.optout(). It holds the same three values as Optin,
 * without NewCellPhone.
 */
package br.com.lorvolio.semparar.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Optout extends Model {

    /**
     * Each column name is lowercase while its JSON key is capitalized, so the stored name and the
     * sent name differ for every field.
     */
    @Expose
    @SerializedName("Cpf")
    @Column(name = "cpf")
    private String Cpf;
    @Expose
    @SerializedName("Plate")
    @Column(name = "plate")
    private String Plate;
    @Expose
    @SerializedName("CellPhone")
    @Column(name = "cellPhone")
    private String CellPhone;

    /**
     * This is the only constructor, so all three values must be supplied up front.
     */
    public Optout(String cpf, String plate, String cellPhone) {
        Cpf = cpf;
        Plate = plate;
        CellPhone = cellPhone;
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
}
