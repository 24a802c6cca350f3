// Stand-in for ActiveAndroid's com.activeandroid.ActiveAndroid (the library is not served):
// opens the app database and wraps its transactions.
package com.activeandroid;

import android.content.Context;

public final class ActiveAndroid {

	private ActiveAndroid() {
	}

	public static void initialize(Context context) {
		Cache.initialize(context);
	}

	public static void beginTransaction() {
		Cache.openDatabase().beginTransaction();
	}

	public static void setTransactionSuccessful() {
		Cache.openDatabase().setTransactionSuccessful();
	}

	public static void endTransaction() {
		Cache.openDatabase().endTransaction();
	}
}
