// Stand-in for ActiveAndroid's com.activeandroid.Model (the library is not served): a row of the
// class's table. save() inserts (first time) or updates by "Id"; @Column fields are read and
// written by reflection, always as SQL parameters; a field whose type is a Model is stored as that
// model's row id and read back as the loaded object.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.Date;

public abstract class Model {

	private Long mId = null;

	public Model() {
	}

	public final Long getId() {
		return mId;
	}

	/**
	 * Deletes this row. The object keeps its id, so saving it again afterwards updates nothing.
	 */
	public final void delete() {
		TableInfo tableInfo = Cache.getTableInfo(getClass());
		Cache.openTable(getClass()).delete(tableInfo.getTableName(), tableInfo.getIdName() + "=?",
				new String[] { String.valueOf(mId) });
	}

	/**
	 * Unlike ActiveAndroid, whose save notifies content observers of the changed row through the
	 * ContentResolver, this stub only writes the row.
	 */
	public final Long save() {
		TableInfo tableInfo = Cache.getTableInfo(getClass());
		SQLiteDatabase db = Cache.openTable(getClass());
		ContentValues values = new ContentValues();

		for (Field field : tableInfo.getFields()) {
			String name = tableInfo.getColumnName(field);
			Class<?> type = field.getType();
			Object value;
			try {
				value = field.get(this);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}

			if (value == null) {
				values.putNull(name);
			} else if (type == int.class || type == Integer.class) {
				values.put(name, (Integer) value);
			} else if (type == long.class || type == Long.class) {
				values.put(name, (Long) value);
			} else if (type == double.class || type == Double.class) {
				values.put(name, (Double) value);
			} else if (type == float.class || type == Float.class) {
				values.put(name, (Float) value);
			} else if (type == boolean.class || type == Boolean.class) {
				values.put(name, (Boolean) value ? 1 : 0);
			} else if (type == String.class) {
				values.put(name, (String) value);
			} else if (type == Date.class) {
				values.put(name, ((Date) value).getTime());
			} else if (value instanceof Model) {
				values.put(name, ((Model) value).getId());
			}
		}

		if (mId == null) {
			mId = db.insert(tableInfo.getTableName(), null, values);
		} else {
			db.update(tableInfo.getTableName(), values, tableInfo.getIdName() + "=?",
					new String[] { String.valueOf(mId) });
		}
		return mId;
	}

	@SuppressWarnings("unchecked")
	public final void loadFromCursor(Cursor cursor) {
		TableInfo tableInfo = Cache.getTableInfo(getClass());
		mId = cursor.getLong(cursor.getColumnIndexOrThrow(tableInfo.getIdName()));

		for (Field field : tableInfo.getFields()) {
			int index = cursor.getColumnIndex(tableInfo.getColumnName(field));
			if (index < 0) {
				continue;
			}
			Class<?> type = field.getType();
			Object value;

			if (cursor.isNull(index)) {
				if (type.isPrimitive()) {
					continue;
				}
				value = null;
			} else if (type == int.class || type == Integer.class) {
				value = cursor.getInt(index);
			} else if (type == long.class || type == Long.class) {
				value = cursor.getLong(index);
			} else if (type == double.class || type == Double.class) {
				value = cursor.getDouble(index);
			} else if (type == float.class || type == Float.class) {
				value = cursor.getFloat(index);
			} else if (type == boolean.class || type == Boolean.class) {
				value = cursor.getInt(index) != 0;
			} else if (type == String.class) {
				value = cursor.getString(index);
			} else if (type == Date.class) {
				value = new Date(cursor.getLong(index));
			} else {
				// A field holding another model is loaded by a fresh query on every load;
				// ActiveAndroid first tries to reuse an instance from its entity cache.
				value = new Select().from((Class<? extends Model>) type)
						.where(Cache.getTableInfo((Class<? extends Model>) type).getIdName() + "=?", cursor.getLong(index))
						.executeSingle();
			}

			try {
				field.set(this, value);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
