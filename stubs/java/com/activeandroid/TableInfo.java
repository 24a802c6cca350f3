// Stand-in for ActiveAndroid's com.activeandroid.TableInfo (the library is not served):
// table name, the "Id" key column and the @Column fields of a Model class (its own and its
// superclasses' up to Model), each with its column name and SQLite type.
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {

	private final Class<? extends Model> mType;
	private final String mTableName;
	private final Map<Field, String> mColumnNames = new LinkedHashMap<Field, String>();
	private final Map<Field, String> mColumnTypes = new LinkedHashMap<Field, String>();

	public TableInfo(Class<? extends Model> type) {
		mType = type;
		Table table = type.getAnnotation(Table.class);
		mTableName = table != null ? table.name() : type.getSimpleName();

		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
			classes.add(0, c);
		}
		for (Class<?> c : classes) {
			for (Field field : c.getDeclaredFields()) {
				Column column = field.getAnnotation(Column.class);
				if (column == null) {
					continue;
				}
				// Fields of a type with no SQLite mapping (e.g. String[]) are left out, as the
				// library does when it has no serializer for them.
				String sqlType = getSqlType(field.getType());
				if (sqlType == null) {
					continue;
				}
				field.setAccessible(true);
				mColumnNames.put(field, column.name().isEmpty() ? field.getName() : column.name());
				mColumnTypes.put(field, sqlType);
			}
		}
	}

	public Class<? extends Model> getType() {
		return mType;
	}

	public String getTableName() {
		return mTableName;
	}

	public String getIdName() {
		return "Id";
	}

	public Collection<Field> getFields() {
		return mColumnNames.keySet();
	}

	public String getColumnName(Field field) {
		return mColumnNames.get(field);
	}

	public String getColumnType(Field field) {
		return mColumnTypes.get(field);
	}

	private static String getSqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == boolean.class || type == Boolean.class || type == Date.class
				|| Model.class.isAssignableFrom(type)) {
			return "INTEGER";
		}
		if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		}
		if (type == String.class) {
			return "TEXT";
		}
		return null;
	}
}
