// Stand-in for Firebase's com.google.firebase.database.FirebaseDatabase (the Android library is
// not served): references to nodes of the database at System property "firebase.database.url"
// (default http://localhost:8089/firebase), read over its REST interface.
package com.google.firebase.database;

public class FirebaseDatabase {

	private static FirebaseDatabase instance;

	private final String url;

	private FirebaseDatabase(String url) {
		this.url = url;
	}

	public static synchronized FirebaseDatabase getInstance() {
		// The setting is read on every call: a test points it at a new stub server.
		String url = System.getProperty("firebase.database.url", "http://localhost:8089/firebase");
		if (instance == null || !instance.url.equals(url)) {
			instance = new FirebaseDatabase(url);
		}
		return instance;
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(url, path);
	}
}
