/*
 * Gson mapping of a state from the JSON keys "nome", "sigla" and "cidades", the last being a list
 * of plain city-name strings. City.setLatitudeLongitude appends the initials to its geocoding
 * query.
 */
package br.com.lorvolio.semparar.fordsync;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class State {

	@SerializedName("nome")
	private String name;

	@SerializedName("sigla")
	private String initials;

	@SerializedName("cidades")
	private List<String> citiesString;

	public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public List<String> getCitiesString() {
		return citiesString;
	}

	public void setCitiesString(List<String> citiesString) {
		this.citiesString = citiesString;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
