/*
 * Runtime field annotation with a required name and optional column name, column length and
 * visibility, defaulting to empty, zero and false.
 */
package com.bralaren.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ColumnUI {

	String name();
	String columnName() default "";
	int columnLength() default 0;
	boolean visible() default false;
}
