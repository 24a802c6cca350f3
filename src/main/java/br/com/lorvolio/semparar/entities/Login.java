package br.com.lorvolio.semparar.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's credentials. Sent as the body of Login, Authentication and Confirmation, and stored
 * once the confirmation code was accepted. name holds the CPF, digits only.
 */
@Table(name = "Logins")
public class Login extends Model {

	/**
	 * Saving a second login for the same CPF replaces the stored one.
	 */
	@Expose
	@SerializedName("Name")
	@Column(name = "name", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	private String name;
	@Expose
	@SerializedName("Password")
	@Column(name = "password")
	private String password;
	/**
	 * Cell phone, digits only, DDD included.
	 */
	@Expose
	@SerializedName("Phone")
	@Column(name = "phone")
	private String phone;
	@Expose
	@SerializedName("Token")
	@Column(name = "token")
	private String token;
	/**
	 * 1 for this platform, as in CheckVersion's OS=1.
	 */
	@Expose
	@SerializedName("OS")
	@Column(name = "os")
	private int os;
	/**
	 * Push registration id of the device.
	 */
	@Expose
	@SerializedName("IdPhone")
	@Column(name = "idPhone")
	private String idPhone;
	/**
	 * Confirmation code received by SMS. Only sent to Confirmation, never stored.
	 */
	@Expose
	@SerializedName("Code")
	private String code;

	/**
	 * ActiveAndroid builds loaded rows through this no-argument constructor.
	 */
	public Login() {
	}

	public Login(String name, String password) {
		this.name = name;
		this.password = password;
	}

	public Login(String name, String password, String phone, String code) {
		this.name = name;
		this.password = password;
		this.phone = phone;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setOs(int os) {
		this.os = os;
	}

	public void setIdPhone(String idPhone) {
		this.idPhone = idPhone;
	}
}
