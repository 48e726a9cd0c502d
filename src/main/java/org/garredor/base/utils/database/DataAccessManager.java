package org.garredor.base.utils.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaMap;

/**
 * Parameters are supplied as an Object dv, which implementations bind to the SQL placeholders.
 */
public interface DataAccessManager {

	/**
	 * 创建实例
	 * 
	 * @param sql
	 * @return
	 */
	PreparedStatement createPreparedStatement(String sql) throws SQLException;

	/**
	 * 执行查询(要求为可替代SQL)
	 * 
	 * @param dv
	 * @return
	 * @throws SQLException 
	 */
	Collection<DynaBean> excuteQuery(Object dv) throws SQLException;

	/**
	 * 执行更新
	 * 
	 * @param dv
	 * @throws SQLException 
	 */
	void excuteUpdate(Object dv) throws SQLException;

	/**
	 * 执行预编译语句
	 * 
	 * @param stmt
	 * @param dv
	 * @throws SQLException 
	 */
	void excute(PreparedStatement stmt, Object dv) throws SQLException;

	/**
	 * 执行SQL
	 * 
	 * @param SQL
	 * @param dv
	 * @throws SQLException 
	 */
	void excute(String SQL, Object dv) throws SQLException;

	/**
	 * 执行查询
	 * 
	 * @param SQL
	 * @param dv
	 * @return
	 * @throws SQLException 
	 */
	Collection<DynaBean> query(String SQL, Object dv) throws SQLException;

	/**
	 * 执行查询
	 * 
	 * @param sql
	 * @param dv
	 * @param table_start
	 * @param table_end
	 * @return
	 * @throws SQLException 
	 */
	Collection<DynaBean> query(String sql, Object dv, long table_start, long table_end) throws SQLException;
	/**
	 * start is the number of rows skipped and end is the maximum number returned; -1 turns paging
	 * off in the shown implementations.
	 */
	List<LazyDynaMap> queryForList(String sql, Object dv, long table_start, long table_end);


	void close();

	/**
	 * 关闭statement
	 * 
	 * @param stmt
	 * @throws SQLException 
	 */
	void close(PreparedStatement stmt) throws SQLException;

	void excuteStmt(String SQL) throws SQLException;

	Collection<DynaBean> queryStmt(String SQL) throws SQLException;

	/**
	 * Takes a raw Vector of SQL strings; the return value reports the outcome of the batch.
	 */
	boolean batchExecute(Vector sqls) throws SQLException;

	/**
	 * 取得表格内数据行总数(支援条件)
	 * 
	 * @param table_tag_str
	 * @return
	 */
	Long getTableCount(String table_tag_str);

	Long getCountOfQuery(String sql, Object pp);

	/**
	 * Each subclass supplies the connection, either direct JDBC or a pooled DataSource.
	 */
	Connection getConnection() throws SQLException;
}
