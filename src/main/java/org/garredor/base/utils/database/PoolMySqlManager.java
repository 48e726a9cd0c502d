/*
 * Draws MySQL connections from a container DataSource found under a JNDI name, and pages queries
 * with a LIMIT clause before delegating to the inherited query.
 */
package org.garredor.base.utils.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

import javax.sql.DataSource;

import org.apache.commons.beanutils.DynaBean;

public class PoolMySqlManager extends BaseDataAccessManager {
	private static final String DATA_SOURCE_KEY = "java:comp/env/jdbc/mysql";
	private static DataSource _dataSource = null;

	@Override
	public Connection getConnection() throws SQLException {
		// The DataSource is static, so it is looked up on the first call and then shared by every
		// instance.
		if (_dataSource == null) {
			_dataSource = getDatasource(DATA_SOURCE_KEY);
		}
		return _dataSource.getConnection();
	}

	/**
	 * 分页查询，跳过前 table_start 行，最多取 table_end 行
	 * 
	 * @param sql
	 * @param dv
	 * @param table_start
	 * @param table_end
	 * @return
	 */
	@Override
	public Collection<DynaBean> query(String sql, Object dv, long table_start, long table_end) throws SQLException {
		StringBuffer buf = new StringBuffer();
		// For example, start 10 and count 20 appends LIMIT 10,20, which skips 10 rows and returns
		// up to 20.
		if (table_start > -1 && table_end > -1)
			buf.append(sql).append(" LIMIT ").append(table_start).append(",").append(table_end);
		else {
			buf.append(sql);
		}
		return super.query(buf.toString(), dv);
	}
}
