// Stand-in for ActiveAndroid's com.activeandroid.util.SQLiteUtils (the library is not served):
// runs SQL on the app database, builds a model's CREATE TABLE statement and turns query rows
// into model objects.
package com.activeandroid.util;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class SQLiteUtils {

	private SQLiteUtils() {
	}

	public static void execSql(String sql) {
		Cache.openDatabase().execSQL(sql);
	}

	/**
	 * "CREATE TABLE IF NOT EXISTS <table> (Id INTEGER PRIMARY KEY AUTOINCREMENT, <column> <type>
	 * [UNIQUE ON CONFLICT <action>], ...);"
	 */
	public static String createTableDefinition(TableInfo tableInfo) {
		StringBuilder definition = new StringBuilder();
		definition.append("CREATE TABLE IF NOT EXISTS ").append(tableInfo.getTableName()).append(" (")
				.append(tableInfo.getIdName()).append(" INTEGER PRIMARY KEY AUTOINCREMENT");

		for (Field field : tableInfo.getFields()) {
			definition.append(", ").append(tableInfo.getColumnName(field)).append(" ")
					.append(tableInfo.getColumnType(field));
			Column column = field.getAnnotation(Column.class);
			if (column.unique()) {
				definition.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().toString());
			}
		}
		definition.append(");");
		return definition.toString();
	}

	@SuppressWarnings("unchecked")
	public static <T extends Model> List<T> rawQuery(Class<? extends Model> type, String sql, String[] selectionArgs) {
		List<T> entities = new ArrayList<T>();
		Cursor cursor = Cache.openTable(type).rawQuery(sql, selectionArgs);
		try {
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				Model entity = (Model) constructor.newInstance();
				entity.loadFromCursor(cursor);
				entities.add((T) entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Cannot build " + type.getName() + " from its table", e);
		} finally {
			cursor.close();
		}
		return entities;
	}
}
