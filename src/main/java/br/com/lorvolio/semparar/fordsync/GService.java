package br.com.lorvolio.semparar.fordsync;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Maps the geocoding reply. Only "results" is read.
 */
public class GService {

	@SerializedName("results")
	private List<GResult> results;

	public List<GResult> getResults() {
		return results;
	}
}
