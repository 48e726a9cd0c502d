/*
 * Has the same save, delete and query delegation to getDao as ManagerEjb, with empty pre/post
 * hooks around saves and deletes. In addition, the constructor passes the manager to
 * AnnoHelper.dealAnno with EJB, so EJB-annotated fields are filled when the instance is created.
 */
package org.garredor.base.manager.impl;

import java.util.List;

import javax.persistence.Id;

import org.apache.commons.beanutils.LazyDynaMap;
import org.garredor.base.FSPBean;
import org.garredor.base.annotation.EJB;
import org.garredor.base.annotation.helper.AnnoHelper;
import org.garredor.base.dao.Dao;
import org.garredor.base.manager.Manager;

public abstract class ManagerHibernate implements Manager{
	
	public ManagerHibernate(){
		// This runs inside the superclass constructor, before subclass field initializers. A
		// subclass field that has an initializer, even an explicit null, overwrites the injected
		// value.
		init();
	}
	
	private void init(){
		initManager();
	}
	
	private void initManager(){
		AnnoHelper.dealAnno(this, EJB.class);
	}
	
	public abstract Dao getDao();
	
	public void saveObject(Object o) {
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
		// postSaveObject runs only if the flush returns normally.
		postSaveObject(o);
	}
	
	@Override
	public String saveObjectBackId(Object o) {
		// Read after the flush, the Id-annotated value is turned into text with String.valueOf.
		// For example, a Long 42 becomes "42".
		saveObjectFlush(o);
		Object object = AnnoHelper.getAnnoContent(o, Id.class);
		if(object != null) {
			return String.valueOf(object);
		}
		return null;
	}
}
