/*
 * Drives both manager bases against a Dao built as a dynamic proxy that records each method name,
 * so each test compares the exact order of calls, hooks included. The Hibernate case also checks
 * that the EJB annotation fills its field with a new instance of the named class. It further
 * checks that a test object set on EJBParser is injected in place of that instance.
 */
package org.garredor.base.manager;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.persistence.Id;

import org.garredor.base.FSPBean;
import org.garredor.base.annotation.EJB;
import org.garredor.base.annotation.helper.EJBParser;
import org.garredor.base.dao.Dao;
import org.garredor.base.manager.impl.ManagerEjb;
import org.garredor.base.manager.impl.ManagerHibernate;
import org.junit.Test;

public class ManagerTest {

	/** The Dao a caller hands in: records each call and gives a saved News its id. */
	public static class RecordingDao implements InvocationHandler {
		final List<String> calls = new ArrayList<String>();

		/**
		 * Long methods answer 7, List methods an empty list and all others null; saveObjectFlush
		 * on a News sets its id to 42.
		 */
		public Object invoke(Object proxy, Method method, Object[] args) {
			calls.add(method.getName());
			if (method.getName().equals("saveObjectFlush") && args[0] instanceof News) {
				((News) args[0]).id = 42L;
			}
			return method.getReturnType() == Long.class ? Long.valueOf(7) : method.getReturnType() == List.class
					? Collections.emptyList() : null;
		}

		Dao dao() {
			// Each call makes a new proxy over the same handler, so all proxies append to one
			// calls list.
			return (Dao) Proxy.newProxyInstance(Dao.class.getClassLoader(), new Class[] { Dao.class }, this);
		}
	}

	static class News {
		@Id
		Long id;
	}

	public static class NewsManager extends ManagerHibernate {
		/**
		 * The name has no "/", so a class is instantiated; the nested class is written with $ as
		 * Class.forName expects.
		 */
		@EJB(name = "org.garredor.base.manager.ManagerTest$RecordingDao")
		RecordingDao recorder;

		public Dao getDao() {
			return recorder.dao();
		}

		public void preSaveObject(Object o) {
			recorder.calls.add("pre");
		}

		public void postDelObject(Object o) {
			recorder.calls.add("post");
		}
	}

	@Test
	public void hibernateManagerIsInjectedAndDelegates() {
		NewsManager manager = new NewsManager();
		// Non-null straight after construction, so injection happens while the manager is being
		// built.
		assertNotNull(manager.recorder);
		FSPBean fsp = new FSPBean();
		manager.saveObject(new News());
		manager.delObject(new News());
		manager.getObject(News.class, 1L);
		manager.getObjectsBySql(fsp);
		manager.getObjectsByEql(fsp);
		manager.getOnlyObjectByEql(fsp);
		manager.getOnlyObjectBySql(fsp);
		assertEquals(Long.valueOf(7), manager.getObjectsCountEql(fsp));
		manager.getObjectsCountSql(fsp);
		assertEquals("42", manager.saveObjectBackId(new News()));
		// preSaveObject runs before saveObject, postDelObject after delObject, and the pre hook
		// runs again before the saveObjectFlush behind saveObjectBackId.
		assertEquals(Arrays.asList("pre", "saveObject", "delObject", "post", "getObject", "getObjectsBySql",
				"getObjectsByEql", "getOnlyObjectByEql", "getOnlyObjectBySql", "getObjectsCountEql",
				"getObjectsCountSql", "pre", "saveObjectFlush"), manager.recorder.calls);

		RecordingDao shared = new RecordingDao();
		// A test object set on the parser is injected instead of a new instance; it is reset to
		// null so later managers get fresh ones.
		EJBParser.getInstance().setTestObject(shared);
		assertSame(shared, new NewsManager().recorder);
		EJBParser.getInstance().setTestObject(null);
	}

	@Test
	public void ejbManagerDelegatesAndReadsBackTheId() {
		final RecordingDao recorder = new RecordingDao();
		ManagerEjb manager = new ManagerEjb() {
			public Dao getDao() {
				return recorder.dao();
			}

			public void postSaveObject(Object o) {
				recorder.calls.add("post");
			}
		};
		manager.saveObject(new News());
		assertEquals("42", manager.saveObjectBackId(new News()));
		// An object without an @Id field gives null, yet the flush and the post hook still run, as
		// the expected list shows.
		assertNull(manager.saveObjectBackId(new Object()));
		assertEquals(Arrays.asList("saveObject", "post", "saveObjectFlush", "post", "saveObjectFlush", "post"),
				recorder.calls);
	}
}
