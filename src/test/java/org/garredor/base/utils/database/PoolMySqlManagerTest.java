/*
 * Checks that the pooled MySQL manager, reached through the JNDI data source, pages a query: of
 * three rows with id above 0, arguments 1, 1 return only the second, titled b.
 */
package org.garredor.base.utils.database;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import javax.naming.Context;

import org.apache.commons.beanutils.LazyDynaMap;
import org.junit.Test;

public class PoolMySqlManagerTest {

	@Test
	public void pagesWithLimitOverTheJndiDataSource() throws Exception {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.SimpleContextFactory");

		DataAccessManager dm = new PoolMySqlManager();
		// Dropping first lets the test rerun against the same database.
		dm.excuteStmt("DROP TABLE IF EXISTS pool_news");
		dm.excuteStmt("CREATE TABLE pool_news (id INT PRIMARY KEY, title VARCHAR(20))");
		dm.batchExecute(new java.util.Vector(Arrays.asList("INSERT INTO pool_news VALUES (1, 'a')",
				"INSERT INTO pool_news VALUES (2, 'b')", "INSERT INTO pool_news VALUES (3, 'c')")));
		List<LazyDynaMap> rows = dm.queryForList("SELECT title FROM pool_news WHERE id > ? ORDER BY id", Arrays.asList(0), 1, 1);
		assertEquals(1, rows.size());
		assertEquals("b", rows.get(0).get("title"));
		dm.close();
	}
}
