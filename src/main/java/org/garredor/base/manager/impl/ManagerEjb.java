/*
 * A base manager that forwards persistence calls to the DAO returned by the subclass's getDao.
 * Saves and deletes are wrapped in preSaveObject/postSaveObject and preDelObject/postDelObject
 * hooks, which do nothing here, so subclasses override them to add work around the DAO call.
 * Queries and counts pass the FSPBean straight through.
 */
package org.garredor.base.manager.impl;

import java.util.List;

import javax.persistence.Id;

import org.apache.commons.beanutils.LazyDynaMap;
import org.garredor.base.FSPBean;
import org.garredor.base.annotation.helper.AnnoHelper;
import org.garredor.base.dao.Dao;
import org.garredor.base.manager.Manager;

public abstract class ManagerEjb implements Manager{
	
	public abstract Dao getDao();
	
	public void saveObject(Object o) {
		// The hooks run in the same call as the DAO save, so an exception in preSaveObject stops
		// the save and skips postSaveObject.
		preSaveObject(o);
		getDao().saveObject(o);
		postSaveObject(o);
	}
	
	public void preSaveObject(Object o) {
	}
	
	public void postSaveObject(Object o){
		
	}
	
	public void preDelObject(Object o){
		
	}
	
	public void delObject(Object o) {
		preDelObject(o);
		getDao().delObject(o);
		postDelObject(o);
	}
	
	public void postDelObject(Object o){
		
	}
	
	public Object getObject(Class clazz,Object id){
		return getDao().getObject(clazz, id);
	}
	
	/**
	 * 分页查询(所有都返回)
	 * @param fsp
	 * @return
	 */
	public List getObjectsBySql(FSPBean fsp){
		return getDao().getObjectsBySql(fsp);
	}
	/**
	 * 查询(所有都返回)
	 * @param fsp
	 * @return
	 */
	public List getObjectsByEql(FSPBean fsp){
		return getDao().getObjectsByEql(fsp);
	}
	
	public Object getOnlyObjectByEql(FSPBean fsp){
		return getDao().getOnlyObjectByEql(fsp);
	}
	
	public LazyDynaMap getOnlyObjectBySql(FSPBean fsp){
		return getDao().getOnlyObjectBySql(fsp);
	}
	
	public Long getObjectsCountEql(FSPBean fsp){
		return getDao().getObjectsCountEql(fsp);
	}
	
	public Long getObjectsCountSql(FSPBean fsp){
		return getDao().getObjectsCountSql(fsp);
	}

	@Override
	public void saveObjectFlush(Object o) {
		preSaveObject(o);
		getDao().saveObjectFlush(o);
		postSaveObject(o);
	}
	
	@Override
	public String saveObjectBackId(Object o) {
		// Saving goes through saveObjectFlush, so the hooks run once and the flush happens before
		// the Id-annotated value is read. A null value gives null rather than "null".
		saveObjectFlush(o);
		Object object = AnnoHelper.getAnnoContent(o, Id.class);
		if(object != null) {
			return String.valueOf(object);
		}
		return null;
	}
}
