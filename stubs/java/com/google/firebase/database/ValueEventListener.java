// Stand-in for Firebase's com.google.firebase.database.ValueEventListener (the Android library is
// not served).
package com.google.firebase.database;

public interface ValueEventListener {
	void onDataChange(DataSnapshot snapshot);

	void onCancelled(DatabaseError error);
}
