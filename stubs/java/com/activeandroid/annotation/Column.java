// Stand-in for ActiveAndroid's com.activeandroid.annotation.Column (the library is not served):
// marks a Model field as a table column; unique columns get "UNIQUE ON CONFLICT <action>".
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	enum ConflictAction {
		ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
	}

	/**
	 * Column name; the field name when empty.
	 */
	String name() default "";

	boolean unique() default false;

	ConflictAction onUniqueConflict() default ConflictAction.FAIL;
}
