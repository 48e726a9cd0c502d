/*
 * Runs SQL over one connection that is taken lazily from the subclass's getConnection and kept
 * until close(). Two styles share that connection. In one, createPreparedStatement stores a
 * statement that excuteQuery and excuteUpdate then bind and run. In the other, query,
 * excute(String, …) and the count helpers each prepare, run and close their own statement. Rows
 * come back as DynaBeans keyed by column label, paging cuts that list in memory, and batchExecute
 * groups plain SQL strings into one transaction.
 */
package org.garredor.base.utils.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaMap;
import org.garredor.base.utils.base.UtilResource;
import org.garredor.base.utils.exception.TtcException;

/**
 * 数据库访问基类：连接由子类提供，首次使用时打开，close()释放。
 * dv为List时按顺序绑定到SQL的?上，null表示没有参数。
 */
public abstract class BaseDataAccessManager implements DataAccessManager {
	private static final String DATA_SOURCE_KEY = "java:comp/env/jdbc/oracle";

	/**
	 * Read once per instance through UtilResource, so a system property of the same key replaces
	 * the file value.
	 */
	protected String dbDriver = UtilResource.getString("db.driver");
	protected String dbUrl = UtilResource.getString("db.url");
	protected String dbUser = UtilResource.getString("db.user");
	protected String dbPass = UtilResource.getString("db.password");

	/**
	 * Opened on first need by getConn and shared by every method until close() clears it.
	 */
	private Connection conn;
	/**
	 * The statement from the latest createPreparedStatement; excuteQuery and excuteUpdate run on
	 * it, so that call must come first.
	 */
	private PreparedStatement pstmt;

	protected DataSource getDatasource(String key) throws SQLException {
		try {
			// Any naming failure, including a failed cast, is wrapped in SQLException, so callers
			// handle a single exception type.
			return (DataSource) new InitialContext().lookup(key);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	protected DataSource getDatasource() throws SQLException {
		return getDatasource(DATA_SOURCE_KEY);
	}

	private Connection getConn() throws SQLException {
		// The first call asks the subclass for a connection; later calls reuse it until close()
		// resets the field.
		if (conn == null) {
			conn = getConnection();
		}
		return conn;
	}

	private void setParams(PreparedStatement stmt, Object dv) throws SQLException {
		// Only a List binds values; null or any other object leaves the placeholders as they are.
		// Example: [6, "x"] sets ?1 to 6 and ?2 to "x".
		if (dv instanceof List) {
			List params = (List) dv;
			for (int i = 0; i < params.size(); i++) {
				stmt.setObject(i + 1, params.get(i));
			}
		}
	}

	/**
	 * 每行一个DynaBean，以列标签为键
	 */
	private Collection<DynaBean> toBeans(ResultSet rs) throws SQLException {
		List<DynaBean> rows = new ArrayList<DynaBean>();
		ResultSetMetaData md = rs.getMetaData();
		while (rs.next()) {
			LazyDynaMap row = new LazyDynaMap();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				// getColumnLabel honours SQL aliases, so "title AS name" gives the key name rather
				// than title.
				row.set(md.getColumnLabel(i), rs.getObject(i));
			}
			rows.add(row);
		}
		// Only the result set is closed here; the statement stays with whoever made it.
		rs.close();
		return rows;
	}

	public PreparedStatement createPreparedStatement(String sql) throws SQLException {
		// Each call replaces the stored statement that the next excuteQuery or excuteUpdate will
		// use.
		pstmt = getConn().prepareStatement(sql);
		return pstmt;
	}

	public Collection<DynaBean> excuteQuery(Object dv) throws SQLException {
		setParams(pstmt, dv);
		return toBeans(pstmt.executeQuery());
	}

	public void excuteUpdate(Object dv) throws SQLException {
		setParams(pstmt, dv);
		pstmt.executeUpdate();
	}

	/**
	 * Runs a statement the caller prepared and owns; it is not closed here.
	 */
	public void excute(PreparedStatement stmt, Object dv) throws SQLException {
		setParams(stmt, dv);
		stmt.execute();
	}

	public void excute(String SQL, Object dv) throws SQLException {
		PreparedStatement stmt = getConn().prepareStatement(SQL);
		// The finally closes the statement even when binding or execution throws; the shared
		// connection stays open.
		try {
			excute(stmt, dv);
		} finally {
			close(stmt);
		}
	}

	public Collection<DynaBean> query(String SQL, Object dv) throws SQLException {
		PreparedStatement stmt = getConn().prepareStatement(SQL);
		try {
			setParams(stmt, dv);
			return toBeans(stmt.executeQuery());
		} finally {
			close(stmt);
		}
	}

	/**
	 * 跳过前 table_start 行，最多取 table_end 行；任一为-1时不分页
	 */
	public Collection<DynaBean> query(String sql, Object dv, long table_start, long table_end) throws SQLException {
		// The whole result is fetched first and cut afterwards; the cast holds because toBeans
		// returns an ArrayList.
		List<DynaBean> rows = (List<DynaBean>) query(sql, dv);
		if (table_start < 0 || table_end < 0) {
			return rows;
		}
		// Both bounds are clamped to the row count. Example with 5 rows: start 1, end 2 gives
		// indexes 1..2 (ids 2 and 3); start 4, end 10 gives one row; start 9 gives from = to = 5,
		// an empty list.
		int from = (int) Math.min(table_start, rows.size());
		int to = (int) Math.min(table_start + table_end, rows.size());
		// Copied so the returned page does not stay a view onto the full list.
		return new ArrayList<DynaBean>(rows.subList(from, to));
	}

	public List<LazyDynaMap> queryForList(String sql, Object dv, long table_start, long table_end) {
		List<LazyDynaMap> list = new ArrayList<LazyDynaMap>();
		try {
			for (DynaBean bean : query(sql, dv, table_start, table_end)) {
				// The cast holds because toBeans builds every row as a LazyDynaMap.
				list.add((LazyDynaMap) bean);
			}
		} catch (SQLException e) {
			// SQLException is rethrown as TtcException, which must be unchecked, since this method
			// declares no throws.
			throw new TtcException(e);
		}
		return list;
	}

	/**
	 * Close failures are only printed; both fields are nulled either way, so the next call opens a
	 * fresh connection.
	 */
	public void close() {
		try {
			if (pstmt != null) {
				pstmt.close();
			}
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		pstmt = null;
		conn = null;
	}

	public void close(PreparedStatement stmt) throws SQLException {
		if (stmt != null) {
			stmt.close();
		}
	}

	/**
	 * Plain Statement: the SQL runs exactly as given, with nothing bound.
	 */
	public void excuteStmt(String SQL) throws SQLException {
		Statement stmt = getConn().createStatement();
		try {
			stmt.execute(SQL);
		} finally {
			stmt.close();
		}
	}

	public Collection<DynaBean> queryStmt(String SQL) throws SQLException {
		Statement stmt = getConn().createStatement();
		try {
			return toBeans(stmt.executeQuery(SQL));
		} finally {
			stmt.close();
		}
	}

	/**
	 * 在一个事务中批量执行，失败时回滚并返回false
	 */
	public boolean batchExecute(Vector sqls) throws SQLException {
		Connection con = getConn();
		Statement stmt = con.createStatement();
		// Auto-commit is turned off so that every statement in the batch belongs to one
		// transaction.
		con.setAutoCommit(false);
		try {
			for (Object sql : sqls) {
				stmt.addBatch((String) sql);
			}
			stmt.executeBatch();
			con.commit();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			con.rollback();
			return false;
		} finally {
			// Restored in finally because the same connection serves every other call on this
			// instance.
			con.setAutoCommit(true);
			stmt.close();
		}
	}

	public Long getTableCount(String table_tag_str) {
		// The argument follows FROM as it is, so it may carry a WHERE clause, e.g. "news where id
		// > 3".
		return count("SELECT COUNT(*) FROM " + table_tag_str, null);
	}

	public Long getCountOfQuery(String sql, Object pp) {
		// Wraps the query as a derived table aliased ttccounttable; pp binds to the inner query's
		// placeholders in the same order.
		return count("SELECT COUNT(*) FROM (" + sql + ") ttccounttable", pp);
	}

	private Long count(String countSql, Object pp) {
		try {
			PreparedStatement stmt = getConn().prepareStatement(countSql);
			try {
				setParams(stmt, pp);
				ResultSet rs = stmt.executeQuery();
				// COUNT(*) always yields exactly one row, so the result of next() is not checked.
				rs.next();
				return rs.getLong(1);
			} finally {
				close(stmt);
			}
		} catch (SQLException e) {
			throw new TtcException(e);
		}
	}
}
