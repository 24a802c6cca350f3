// Stand-in for ActiveAndroid's com.activeandroid.query.From (the library is not served):
// "SELECT * FROM <table> [WHERE <clause>]", the clause's arguments bound as SQL parameters.
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.util.SQLiteUtils;

import java.util.List;

public final class From {

	private final Class<? extends Model> mType;
	private String mWhere;
	private Object[] mArguments = new Object[0];

	From(Class<? extends Model> type) {
		mType = type;
	}

	public From where(String clause, Object... args) {
		mWhere = clause;
		mArguments = args;
		return this;
	}

	public <T extends Model> List<T> execute() {
		return SQLiteUtils.rawQuery(mType, toSql(), getArguments());
	}

	public <T extends Model> T executeSingle() {
		List<T> entities = SQLiteUtils.rawQuery(mType, toSql() + " LIMIT 1", getArguments());
		return entities.isEmpty() ? null : entities.get(0);
	}

	private String toSql() {
		String sql = "SELECT * FROM " + Cache.getTableInfo(mType).getTableName();
		if (mWhere != null) {
			sql += " WHERE " + mWhere;
		}
		return sql;
	}

	private String[] getArguments() {
		String[] args = new String[mArguments.length];
		for (int i = 0; i < mArguments.length; i++) {
			Object arg = mArguments[i];
			if (arg instanceof Boolean) {
				args[i] = (Boolean) arg ? "1" : "0";
			} else if (arg instanceof Model) {
				args[i] = String.valueOf(((Model) arg).getId());
			} else {
				args[i] = String.valueOf(arg);
			}
		}
		return args;
	}
}
