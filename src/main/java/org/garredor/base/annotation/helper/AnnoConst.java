/*
 * String constants compared with FSP values: eql, sql and none for queryBy, and "0" or "1" for
 * hasBack.
 */
package org.garredor.base.annotation.helper;

public class AnnoConst {
	public static final String EQL = "eql";
	public static final String SQL = "sql";
	public static final String NONE = "none";
	/**
	 * 是否回弹数据库映射到字段的参数
	 * 0是回弹是Long型id，1是全返回
	 */
	public static final String HAS_BACK_YES = "0";
	public static final String HAS_BACK_NO = "1";
}
