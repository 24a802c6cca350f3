package br.com.lorvolio.semparar.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of ChangePassword: the current password and the one replacing it.
 */
public class NewPassword {

	@Expose
	@SerializedName("Password")
	private String password;
	@Expose
	@SerializedName("NewPassword")
	private String newPassword;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
