// Stand-in for Firebase's com.google.firebase.database.DataSnapshot (the Android library is not
// served): the value of a node as read.
package com.google.firebase.database;

public class DataSnapshot {

	private final Object value;

	DataSnapshot(Object value) {
		this.value = value;
	}

	/**
	 * HashMap for an object node, ArrayList, Long, Double, Boolean or String otherwise; null when
	 * the node does not exist.
	 */
	public Object getValue() {
		return value;
	}
}
