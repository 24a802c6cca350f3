package br.com.lorvolio.semparar.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Generic server answer. statusCode follows the HTTP codes (200 success, 401 and 403 for login);
 * statusDescription carries the payload text: the user's name after a login, the transaction of a
 * tag block, "False" for an outdated version, or the numeric result code of an opt-in call.
 */
public class ResponseResult {

	@Expose
	@SerializedName("StatusCode")
	private int statusCode;
	@Expose
	@SerializedName("StatusDescription")
	private String statusDescription;

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusDescription() {
		return statusDescription;
	}
}
