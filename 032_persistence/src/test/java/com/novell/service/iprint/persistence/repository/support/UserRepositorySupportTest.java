package com.novell.service.iprint.persistence.repository.support;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.novell.service.iprint.persistence.orientdb.core.support.OrientObjectDatabaseFactory;
import com.orientechnologies.orient.core.db.document.ODatabaseDocumentTx;

import org.junit.jupiter.api.Test;

/**
 * The user repository against an in-memory OrientDB database.
 */
class UserRepositorySupportTest {

	/** A database that has no User class yet: the query of the users to repoint fails. */
	@Test
	void repointingDefaultPrintersReportsAFailure() {
		new ODatabaseDocumentTx("memory:users").create().close();
		OrientObjectDatabaseFactory factory = new OrientObjectDatabaseFactory("memory:users", "admin", "admin");
		factory.init(1);
		try {
			assertThrows(IllegalStateException.class,
					() -> new UserRepositorySupport(factory).updateUserDefaultPrinter("p1", "p2"));
		} finally {
			new ODatabaseDocumentTx("memory:users").open("admin", "admin").drop();
			factory.close();
		}
	}
}
