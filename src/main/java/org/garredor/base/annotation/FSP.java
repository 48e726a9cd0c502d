package org.garredor.base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * BaseBean的注解。
 * isPagination:是否启用分页。
 * queryBy:判断使用基础查询还是原生sql查询。
 * parseFucName:二次开发查询语句用。
 * hasBack:查询返回类型。
 * orderBy:排序。
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FSP {
	/**
	 * 默认是否启用分页
	 */
	boolean isPagination() default false;
	/**
	 * 是使用什么方式解析查询条件的
	 * @return 　
	 */
	String queryBy() default "none";

	/**
	 * 二次开发查询语句
	 * @return 　
	 */
	String parseFucName() default "";

	/**
	 * 是否回弹数据库映射到字段的参数，0是回弹是Long型id，1是全返回
	 * @return 　
	 */
	String hasBack() default "1";

	/**
	 * 分页大小
	 * @return 　
	 */
	int pageSize() default 10;
	
	/**
	 * Empty string means no ordering is applied; the value is used as given by whatever builds the
	 * query.
	 */
	String orderBy() default "";
}
