// Stand-in for the network's database router: every instance is a database of that name on one
// MariaDB server, with all of its shards in it.
package com.xiaonei.xce;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens JDBC connections to the MariaDB server that the system properties xce.db.address
 * (default localhost:3306), xce.db.user (default root) and xce.db.password (default empty) name.
 */
public class XceAdapter {
	private static final XceAdapter instance = new XceAdapter();

	public static XceAdapter getInstance() {
		return instance;
	}

	public static String PATTERN_RELATION(int userid) {
		return "relation_" + userid % 100;
	}

	public Connection getReadConnection(String instance) throws SQLException {
		return DriverManager.getConnection("jdbc:mariadb://" + System.getProperty("xce.db.address", "localhost:3306")
				+ "/" + instance, System.getProperty("xce.db.user", "root"), System.getProperty("xce.db.password", ""));
	}

	/** All shards of an instance live in its one database, so the pattern chooses nothing. */
	public Connection getReadConnection(String instance, String pattern) throws SQLException {
		return getReadConnection(instance);
	}
}
