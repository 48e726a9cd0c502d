package org.garredor.base;

/**
 * 查询条件、分页与排序的载体，由Manager原样交给Dao解析。
 */
public class FSPBean {

}
