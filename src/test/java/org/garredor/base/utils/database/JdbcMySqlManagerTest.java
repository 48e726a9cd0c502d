/*
 * Runs each BaseDataAccessManager path through JdbcMySqlManager against a local MySQL server.
 * Before each test it rebuilds a news table holding ids 1 to 5.
 */
package org.garredor.base.utils.database;

import static org.junit.Assert.*;

import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JdbcMySqlManagerTest {
	private DataAccessManager dm;

	@Before
	public void createTable() throws Exception {
		System.setProperty("mysql.url", "jdbc:mysql://127.0.0.1:3306/test?useSSL=false");
		dm = new JdbcMySqlManager();
		dm.excuteStmt("DROP TABLE IF EXISTS news");
		// InnoDB gives batchExecute a transactional table whose changes a rollback can undo.
		dm.excuteStmt("CREATE TABLE news (id INT PRIMARY KEY, title VARCHAR(20)) ENGINE=InnoDB");
		for (int i = 1; i <= 5; i++) {
			// Values are bound through the List form of dv, in placeholder order.
			dm.excute("INSERT INTO news VALUES (?, ?)", Arrays.asList(i, "t" + i));
		}
	}

	@After
	public void close() {
		dm.close();
	}

	@Test
	public void everyCallRunsOnMariaDb() throws Exception {
		// excuteUpdate and excuteQuery act on the statement from the latest
		// createPreparedStatement, so each one follows its own create call.
		dm.createPreparedStatement("INSERT INTO news VALUES (?, ?)");
		// Quotes are bound as data, not spliced into the SQL, and come back unchanged.
		dm.excuteUpdate(Arrays.asList(6, "it's ' OR 1=1"));
		PreparedStatement stmt = dm.createPreparedStatement("SELECT title FROM news WHERE id = ?");
		Collection<DynaBean> rows = dm.excuteQuery(Arrays.asList(6));
		assertEquals("it's ' OR 1=1", rows.iterator().next().get("title"));
		// excute runs the caller's statement again; close(stmt) then closes it while the
		// connection stays open.
		dm.excute(stmt, Arrays.asList(1));
		dm.close(stmt);

		rows = dm.query("SELECT id, title AS name FROM news WHERE title = ?", Arrays.asList("t2"));
		// The alias name is the key, via getColumnLabel, and id comes back as the Integer 2.
		assertEquals(2, rows.iterator().next().get("id"));
		assertEquals("t2", rows.iterator().next().get("name"));
		// Five seeded rows plus row 6.
		assertEquals(6, dm.queryStmt("SELECT * FROM news").size());
		// The quoted text is bound as a value, so it matches no title.
		assertEquals(0, dm.query("SELECT * FROM news WHERE title = ?", Arrays.asList("t1' OR '1'='1")).size());
	}

	@Test
	public void pagingSkipsStartRowsAndTakesAtMostEnd() throws Exception {
		String sql = "SELECT id FROM news ORDER BY id";
		// Start 1, end 2 skips one row and takes two: ids 2 and 3.
		List<LazyDynaMap> page = dm.queryForList(sql, null, 1, 2);
		assertEquals(Arrays.asList(2, 3), Arrays.asList(page.get(0).get("id"), page.get(1).get("id")));
		assertEquals(1, dm.query(sql, null, 4, 10).size());
		assertEquals(0, dm.query(sql, null, 9, 2).size());
		// An end of 0 gives an empty page; a negative start or end turns paging off and returns
		// all 5 rows.
		assertEquals(0, dm.query(sql, null, 0, 0).size());
		assertEquals(5, dm.query(sql, null, -1, 2).size());
		assertEquals(5, dm.queryForList(sql, null, 3, -1).size());
	}

	@Test
	public void countsTableRowsAndQueryRows() {
		// The argument follows FROM, so a WHERE clause counts only ids 4 and 5.
		assertEquals(Long.valueOf(2), dm.getTableCount("news where id > 3"));
		assertEquals(Long.valueOf(5), dm.getTableCount("news"));
		assertEquals(Long.valueOf(3), dm.getCountOfQuery("SELECT * FROM news WHERE id <= ?", Arrays.asList(3)));
	}

	@Test
	public void batchRunsInOneTransactionAndRollsBackOnFailure() throws Exception {
		// Both statements commit together, leaving 6 rows.
		assertTrue(dm.batchExecute(new Vector(Arrays.asList("INSERT INTO news VALUES (7, 'a')",
				"UPDATE news SET title = 'b' WHERE id = 1"))));
		assertEquals(Long.valueOf(6), dm.getTableCount("news"));
		// The third insert repeats id 1, so the batch fails and the earlier insert and delete are
		// rolled back: 6 rows remain and id 2 is still present.
		assertFalse(dm.batchExecute(new Vector(Arrays.asList("INSERT INTO news VALUES (8, 'c')",
				"DELETE FROM news WHERE id = 2", "INSERT INTO news VALUES (1, 'duplicate')"))));
		assertEquals(Long.valueOf(6), dm.getTableCount("news"));
		assertEquals(Long.valueOf(1), dm.getTableCount("news where id = 2"));
	}
}
