/*
 * Draws Oracle connections from a DataSource looked up on first use and cached in a static field,
 * and pages queries with the same nested ROWNUM wrapping as the direct Oracle manager.
 */
package org.garredor.base.utils.database;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

import javax.sql.DataSource;

import org.apache.commons.beanutils.DynaBean;

/**
 * 
 *         池化Oracle数据库访问类
 */
public class PoolOracleManager extends BaseDataAccessManager { 
	private static DataSource _dataSource = null;

	@Override
	public Connection getConnection() throws SQLException {
		if (_dataSource == null) {
			_dataSource = getDatasource();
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
		// A negative start or count skips paging. Start 0 and count 5 keeps ROWNUM <= 5 and then
		// RN > 0, which is the first five rows.
		if (table_start > -1 && table_end > -1)
			buf
					.append(" SELECT * FROM ( SELECT ttctmptable.*, ROWNUM RN FROM (")
					.append(sql).append(") ttctmptable ").append(
							"WHERE ROWNUM <=").append(table_start + table_end)
					.append(")").append("WHERE RN > ").append(table_start);
		else {
			buf.append(sql);
		}
		return super.query(buf.toString(), dv);
	}
}
