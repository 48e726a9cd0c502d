package org.garredor.base.manager;

import java.util.List;

import org.apache.commons.beanutils.LazyDynaMap;
import org.garredor.base.FSPBean;

/**
 * Save and delete are wrapped by pre/post hooks; implementations call the hooks around the dao
 * call.
 */
public interface Manager {
	
	public void preSaveObject(Object o);
	/**
	 * 保存对象
	 * @param o
	 */
	public void saveObject(Object o);
	/**
	 * 保存对象并刷新缓冲区
	 * @param o
	 */
	public void saveObjectFlush(Object o);
	/**
	 * 保存对象并返回ID
	 * @param o
	 * @return
	 */
	public String saveObjectBackId(Object o);
	
	public void postSaveObject(Object o);
	
	public void preDelObject(Object o);
	/**
	 * 删除对象
	 * @param o
	 */
	public void delObject(Object o);
	
	public void postDelObject(Object o);
	/**
	 * 根据id和class获取对象
	 * @param clazz
	 * @param id
	 * @return
	 */
	public Object getObject(Class clazz,Object id);
	/**
	 * 通过Eql查询记录总数
	 * @param fsp
	 * @return
	 */
	public Long getObjectsCountEql(FSPBean fsp);
	/**
	 * 通过sql查询记录总数
	 * @param fsp
	 * @return
	 */
	public Long getObjectsCountSql(FSPBean fsp);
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
	
	public Object getOnlyObjectByEql(FSPBean fsp);
	
	public LazyDynaMap getOnlyObjectBySql(FSPBean fsp);
	
}
