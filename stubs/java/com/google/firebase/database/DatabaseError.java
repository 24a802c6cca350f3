// Stand-in for Firebase's com.google.firebase.database.DatabaseError (the Android library is not
// served): why a read failed.
package com.google.firebase.database;

public class DatabaseError {

	private final String message;

	DatabaseError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public DatabaseException toException() {
		return new DatabaseException("Firebase Database error: " + message);
	}
}
