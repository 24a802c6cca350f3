package br.com.lorvolio.semparar.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the Emporiums calls and the shape of the bundled emporiumInApp.json. lastUpdate is the
 * server timestamp to send on the next incremental sync, kept as the string received.
 */
public class EmporiumWrapper {

	@Expose
	@SerializedName("lastUpdate")
	private String lastUpdate;
	@Expose
	@SerializedName("emporiums")
	private List<Emporium> emporiums;

	public String getLastUpdate() {
		return lastUpdate;
	}

	public List<Emporium> getEmporiums() {
		return emporiums;
	}
}
