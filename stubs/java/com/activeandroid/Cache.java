// Stand-in for ActiveAndroid's com.activeandroid.Cache (the library is not served): holds the
// app's one SQLite database ("Application.db") and the TableInfo of each Model class. A model's
// table is created (CREATE TABLE IF NOT EXISTS) the first time the model is used.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.util.SQLiteUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Cache {

	public static final String DATABASE_NAME = "Application.db";

	private static SQLiteDatabase sDatabase;
	private static final Map<Class<? extends Model>, TableInfo> sTableInfos = new HashMap<Class<? extends Model>, TableInfo>();
	private static final Set<Class<? extends Model>> sCreatedTables = new HashSet<Class<? extends Model>>();

	private Cache() {
	}

	public static synchronized void initialize(Context context) {
		if (sDatabase != null && sDatabase.isOpen()) {
			sDatabase.close();
		}
		sCreatedTables.clear();
		sDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
	}

	public static synchronized SQLiteDatabase openDatabase() {
		return sDatabase;
	}

	/**
	 * The database, with the table of the given model created if this is its first use since
	 * initialize.
	 */
	public static SQLiteDatabase openTable(Class<? extends Model> type) {
		SQLiteDatabase database;
		boolean created;
		synchronized (Cache.class) {
			database = sDatabase;
			created = sCreatedTables.contains(type);
		}
		// Run outside the lock: the statement may wait for a transaction held by another thread.
		if (!created) {
			database.execSQL(SQLiteUtils.createTableDefinition(getTableInfo(type)));
			synchronized (Cache.class) {
				sCreatedTables.add(type);
			}
		}
		return database;
	}

	public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
		TableInfo tableInfo = sTableInfos.get(type);
		if (tableInfo == null) {
			tableInfo = new TableInfo(type);
			sTableInfos.put(type, tableInfo);
		}
		return tableInfo;
	}
}
