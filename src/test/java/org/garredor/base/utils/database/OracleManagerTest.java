/*
 * Runs one paging scenario against both Oracle managers, one configured by db.* system properties
 * and one finding its data source through JNDI. Each gets a fresh table of four rows, and then a
 * one-row page and an unpaged query are checked.
 */
package org.garredor.base.utils.database;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import javax.naming.Context;

import org.apache.commons.beanutils.LazyDynaMap;
import org.junit.Test;

/**
 * H2 in Oracle mode stands in for Oracle: its ROWNUM runs the managers' paging SQL unchanged.
 */
public class OracleManagerTest {

	private void pagesWithRownum(DataAccessManager dm) throws Exception {
		dm.excuteStmt("CREATE TABLE production (productionid INT, cycle INT)");
		for (int i = 1; i <= 4; i++) {
			// i % 2 puts ids 1 and 3 in cycle 1, and ids 2 and 4 in cycle 0.
			dm.excute("INSERT INTO production VALUES (?, ?)", Arrays.asList(i, i % 2));
		}
		String sql = "SELECT productionid FROM production WHERE cycle = ? ORDER BY productionid";
		// With paging arguments 1, 1 only the second match, id 3, must come back.
		List<LazyDynaMap> rows = dm.queryForList(sql, Arrays.asList(1), 1, 1);
		assertEquals(1, rows.size());
		assertEquals(3, rows.get(0).get("PRODUCTIONID"));
		// A first paging argument of -1 must return both matches unpaged.
		assertEquals(2, dm.query(sql, Arrays.asList(1), -1, 1).size());
		dm.close();
	}

	@Test
	public void jdbcManagerReadsItsConnectionFromTheSettings() throws Exception {
		System.setProperty("db.driver", "org.h2.Driver");
		System.setProperty("db.url", "jdbc:h2:mem:jdbc;MODE=Oracle;DB_CLOSE_DELAY=-1");
		System.setProperty("db.user", "sa");
		System.setProperty("db.password", "");
		pagesWithRownum(new JdbcOracleManager());
	}

	@Test
	public void poolManagerTakesItsDataSourceFromJndi() throws Exception {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.SimpleContextFactory");
		pagesWithRownum(new PoolOracleManager());
	}
}
