package org.garredor.base.dao;

import java.util.List;

import javax.persistence.EntityTransaction;

import org.apache.commons.beanutils.LazyDynaMap;
import org.garredor.base.FSPBean;

/**
 * Each sql overload takes a result class; the eql overloads take none.
 */
public interface Dao {
	
	public void emFlush();
	
	public EntityTransaction getTransaction();
	
	public void commitTransaction();
	
	/**
	 * 保存
	 * @param obj
	 */
	public void saveObject(Object obj);
	/**
	 * 保存并刷新缓冲区。
	 * @param obj
	 */
	public void saveObjectFlush(Object obj);
	/**
	 * 删除
	 * @param object
	 */
	public void delObject(Object object);
	/**
	 * 通过class和id获取
	 * @param clazz
	 * @param id
	 * @return
	 */
	public Object getObject(Class clazz,Object id);
	/**
	 * 通过字符串查询的到的数量
	 * @param sql
	 * @return
	 */
	public Long getObjectsCount(String sql);
	
	/**
	 * pageNo and count in the overloads below page the result; the overloads without them return
	 * every row.
	 */
	public List getObjectsBySql(String sql,Class clazz);
	
	public List getObjectsBySql(String sql,List params,Class clazz);
	/**
	 * 
	 * @param sql
	 * @param pageNo
	 * @param count
	 * @param clazz
	 * @return
	 */
	public List getObjectsBySql(String sql,int pageNo,int count,Class clazz);
	/**
	 * 查询List对象(所有都返回).
	 */
	public List getObjectsBySql(String sql,int pageNo,int count,List params,Class clazz);
	/**
	 * 查询(所有都返回)( attention 没分页 ).
	 */
	public List getObjectsByEql(String eql);
	/**
	 * 查询 （所有都返回）( attention 没分页 ).
	 */
	public List getObjectsByEql(String eql,List params);
	/**
	 * 查询（所有都返回）
	 */
	public List getObjectsByEql(String eql,int pageNo,int count);
	/**
	 * 查询（所有都返回）
	 */
	public List getObjectsByEql(String eql,int pageNo,int count,List params);
	
	/**
	 * 分页查询(所有都返回)
	 * @param fsp
	 * @return
	 */
	public List getObjectsBySql(FSPBean fsp);
	/**
	 * 查询(所有都返回)
	 * @param fsp
	 * @return
	 */
	public List getObjectsByEql(FSPBean fsp);
	
	/**
	 * Single-row variants: the EQL one returns a mapped entity, the SQL one returns a LazyDynaMap
	 * of columns.
	 */
	public Object getOnlyObjectByEql(FSPBean fsp);
	
	public LazyDynaMap getOnlyObjectBySql(FSPBean fsp);
	/**
	 * 获得总数量
	 * @param fsp
	 * @return
	 */
	public Long getObjectsCountEql(FSPBean fsp);
	/**
	 * 通过原生SQL获取数量
	 * @param fsp
	 * @return
	 */
	public Long getObjectsCountSql(FSPBean fsp);
	/**
	 * FSPBean转换为SQL
	 * @param fsp
	 * @param formFiledList
	 * @return
	 */
	public String parseFspBean2Sql(FSPBean fsp,@SuppressWarnings("rawtypes") List formFiledList);
	
	/**
	 * FSPBean转换为EQL
	 * @param fsp
	 * @param formFiledList
	 * @return
	 */
	public String parseFspBean2Eql(FSPBean fsp,@SuppressWarnings("rawtypes") List formFiledList);
	
}
