/*
 * Gives the base data-access class Oracle connections opened directly through DriverManager with
 * inherited driver and login settings. It turns offset/count paging into nested ROWNUM subqueries
 * before passing the SQL and parameters to the inherited query.
 */
package org.garredor.base.utils.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaMap;

/**
 * 
 *         Jdbc Oracle数据库访问类
 */
public class JdbcOracleManager extends BaseDataAccessManager {
	@Override
	public Connection getConnection() throws SQLException {
		try {
			
			Class.forName(dbDriver); // classLoader,加载对应驱动
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return DriverManager.getConnection(dbUrl, dbUser, dbPass);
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
		// Both bounds must be non-negative for paging. For example, start 10 and count 20 keeps
		// ROWNUM <= 30 inside and RN > 10 outside, giving rows 11 to 30; otherwise the SQL runs
		// unchanged.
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

	public static void main(String[] args) {
		DataAccessManager  dm = new JdbcOracleManager();
		try {
			String str = "select productionid from production p,card_user usr" +
					" where p.card_user=usr.userid" +
					"   and p.cycle = ?" +
					"   order by " +
					"nlssort (usr.nickname,'NLS_SORT=SCHINESE_PINYIN_M');  ";
			List list = new ArrayList();
			// The list supplies the value for the single ? placeholder in the statement.
			list.add(1);
			
			List<LazyDynaMap> map = dm.queryForList(str,list,1,  1);
			System.out.println(map);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
	}
}
