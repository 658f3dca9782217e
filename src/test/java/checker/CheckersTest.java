/*
 * Each test writes rows into the tables the cache adapters and databases read, runs one check with
 * System.out captured, and asserts on lines of the printed report. Before every test, clear
 * deletes all rows with ids from BASE up, so no test sees another's rows. The helper rows fills
 * host-to-guest tables, sql runs single statements, and report captures the output as a string.
 */
package checker;

import static org.junit.Assert.assertTrue;

import com.xiaonei.xce.XceAdapter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs each check against rows put in the local MariaDB and in xce_cache, and reads its report.
 * Every user here has an id of at least BASE, and a friend-list user one in shard 1.
 */
public class CheckersTest {
	/**
	 * clear deletes from this id upward, so every id a test writes must be at least BASE or it
	 * would survive between tests.
	 */
	private static final int BASE = 900000;
	/**
	 * 900001 % 100 is 1, so XceAdapter.PATTERN_RELATION gives "relation_1", the shard the relation
	 * tables here are named for; 900101 likewise lands in shard 1.
	 */
	private static final int U = 900001;

	@Before
	public void clear() throws SQLException {
		// Each entry pairs a table with its id column, giving for example "DELETE FROM countcache
		// WHERE userid >= ?". Names with a dot reach another database on the same server through
		// the xce_cache connection.
		for (String table : new String[] { "countcache WHERE userid", "buddyapplycache WHERE accepter",
				"frienddist WHERE userid", "recentlyonlinebuddy WHERE userid", "buddycache WHERE host",
				"buddycore WHERE from_id", "usercache WHERE id", "buddyapplycache_apply.buddyapply WHERE accepter",
				"frienddist_relation.relation_1 WHERE host", "relation.relation_1 WHERE host",
				"usercache_user.users WHERE id" }) {
			sql("DELETE FROM " + table + " >= ?", BASE);
		}
	}

	@Test
	public void friendRequestReportFollowsTheRows() throws SQLException {
		rows("buddyapplycache_apply.buddyapply", U, 900011, 900012);
		rows("buddyapplycache", U, 900011, 900012);
		sql("INSERT INTO countcache VALUES (?, ?)", U, 2);
		String report = report(() -> new FriendsChecker().CheckApplyInfo(U));
		assertTrue(report, report.contains("好友申请数(CountCache) : 2\n"));
		assertTrue(report, report.contains("左侧好友申请数(BuddyApplyCache) : 2\n"));
		// 900011 is stored with the earlier time and 900012 with the later one, and the adapter
		// orders newest first, so 900012 is listed first.
		assertTrue(report, report.contains("左侧好友申请详细列表(BuddyApplyCache) : 900012, 900011, \n"));
		assertTrue(report, report.contains("<BuddyApplyCache与CountCache均与数据库匹配>"));
	}

	@Test
	public void friendRequestMismatchesAreReported() throws SQLException {
		// There are three users and three faults: an applicant only the cache has, an applicant
		// only the database has, and a count of 5 against one real request.
		rows("buddyapplycache_apply.buddyapply", U, 900011);
		rows("buddyapplycache", U, 900011, 900012);
		assertTrue(report(() -> new FriendsChecker().CheckApplyInfo(U))
				.contains("<BuddyApplyCache中的申请人不准确，数据库relation_info/buddyapply中没有\"900012\">"));

		rows("buddyapplycache_apply.buddyapply", 900002, 900011, 900012);
		rows("buddyapplycache", 900002, 900012);
		assertTrue(report(() -> new FriendsChecker().CheckApplyInfo(900002))
				.contains("<BuddyApplyCache中的申请人不准确，数据库relation_info/buddyapply中的\"900011\"未同步到内存>"));

		rows("buddyapplycache_apply.buddyapply", 900003, 900011);
		rows("buddyapplycache", 900003, 900011);
		sql("INSERT INTO countcache VALUES (?, ?)", 900003, 5);
		assertTrue(report(() -> new FriendsChecker().CheckApplyInfo(900003)).contains("<BuddyApplyCache未同步到CountCache>"));
	}

	@Test
	public void friendReportFollowsTheRows() throws SQLException {
		rows("relation.relation_1", U, 900011, 900012);
		rows("frienddist_relation.relation_1", U, 900011, 900012);
		// The user has friends in networks 1 and 2 with a count of 1 each, and FriendDistAdapter
		// sums these to the 2 asserted below.
		sql("INSERT INTO frienddist VALUES (?, 1, 1), (?, 2, 1)", U, U);
		// 900012 gets the earlier time, so latest-online-first order gives 900011, 900012.
		rows("recentlyonlinebuddy", U, 900012, 900011);
		rows("buddycache", U, 900011, 900012);
		String report = report(() -> new FriendsChecker().CheckFriendInfo(U));
		assertTrue(report, report.contains("右下角显示的好友数(FriendDist) : 2\n"));
		assertTrue(report, report.contains("右下角最近登录好友列表(RecentlyOnlineBuddy/BuddyCacheById) : 900011, 900012, \n"));
		assertTrue(report, report.contains("所有好友列表(BuddyCache) : 900012, 900011, \n"));
		assertTrue(report, report.contains("<完全匹配>"));
	}

	@Test
	public void friendMismatchesAreReported() throws SQLException {
		rows("relation.relation_1", U, 900011);
		rows("buddycache", U, 900011, 900012);
		assertTrue(report(() -> new FriendsChecker().CheckFriendInfo(U))
				.contains("<BuddyCache中的好友列表不准确，数据库relation/relation中没有\"900012\">"));

		rows("relation.relation_1", 900101, 900011, 900012);
		rows("frienddist_relation.relation_1", 900101, 900011, 900012);
		// The cache claims 3 friends while relation_1 holds only 2 rows for this host, which is
		// the number the report must name.
		sql("INSERT INTO frienddist VALUES (?, 1, 3)", 900101);
		rows("buddycache", 900101, 900012);
		String report = report(() -> new FriendsChecker().CheckFriendInfo(900101));
		assertTrue(report, report.contains("<BuddyCache中的好友列表不准确，数据库relation/relation中的\"900011\"未同步到内存>\n"));
		assertTrue(report, report.contains("<FriendDist中的好友数不准确。数据库frienddist_relation/frienddist_relation中有：2 条记录>"));
	}

	@Test
	public void relationReportFollowsTheRows() throws SQLException {
		// This single apply row from U to 900002 is what makes one direction report isApply and
		// the other isApplied.
		sql("INSERT INTO buddycore VALUES (?, ?, 'apply')", U, 900002);
		rows("buddyapplycache", 900002, U);
		rows("recentlyonlinebuddy", U, 900002);
		rows("buddycache", U, 900002);
		assertTrue(report(() -> new RelationChecker().CheckRelationInfo(U, 900002)).contains(
				"---> B to A :isApply\n\tB不在A的好友申请列表里\n\tB在A的最近登录好友列表里\n\tB在A的好友列表里\n"
						+ "---> A to B :isApplied\n\tA在B的好友申请列表里\n\tA不在B的最近登录好友列表里\n\tA不在B的好友列表里\n"));
	}

	@Test
	public void relationReportsTheFirstFlagInOrder() throws SQLException {
		// Friend and block rows both exist here, and the expected lines show the block flags being
		// reported instead of isFriend.
		sql("INSERT INTO buddycore VALUES (?, ?, 'friend'), (?, ?, 'block')", U, 900002, 900002, U);
		String report = report(() -> new RelationChecker().CheckRelationInfo(U, 900002));
		assertTrue(report, report.contains("---> B to A :isBlocked\n"));
		assertTrue(report, report.contains("---> A to B :isBlock\n"));

		report = report(() -> new RelationChecker().CheckRelationInfo(900003, 900004));
		assertTrue(report, report.contains("---> B to A :no relationship\n"));
		assertTrue(report, report.contains("---> A to B :no relationship\n"));
	}

	@Test
	public void userReportFollowsTheRows() throws SQLException {
		sql("INSERT INTO usercache VALUES (?, 3)", U);
		sql("INSERT INTO usercache_user.users VALUES (?, 3)", U);
		String report = report(() -> new UserChecker().CheckUserInfo(U));
		assertTrue(report, report.contains("内存(UserCache) : 3\n\t数据库(usercache_user/fb.users) : 3\n"));
		assertTrue(report, report.contains("<完全匹配>"));
	}

	@Test
	public void userMismatchesAreReported() throws SQLException {
		// 900002 has a cache row but no usercache_user.users row, and the expected database value
		// for it is -1.
		sql("INSERT INTO usercache VALUES (?, 1), (?, 2)", U, 900002);
		sql("INSERT INTO usercache_user.users VALUES (?, 0)", U);
		String report = report(() -> new UserChecker().CheckUserInfo(U));
		assertTrue(report, report.contains("内存(UserCache) : 1\n\t数据库(usercache_user/fb.users) : 0\n"));
		assertTrue(report, report.contains("<UserCache中的status和数据库中的status不一致>"));

		report = report(() -> new UserChecker().CheckUserInfo(900002));
		assertTrue(report, report.contains("内存(UserCache) : 2\n\t数据库(usercache_user/fb.users) : -1\n"));
		assertTrue(report, report.contains("<UserCache中的status和数据库中的status不一致>"));
	}

	/** Gives host one row for each guest, the later guests with the later times where a table has them. */
	private static void rows(String table, int host, int... guests) throws SQLException {
		// The time string ends in the guest's index, so later guests sort as newer. Single-digit
		// indexes keep the seconds field two characters wide.
		for (int i = 0; i < guests.length; i++) {
			// The shard relation tables have only host and guest columns; every other table passed
			// here also takes a time.
			if (table.contains(".relation_")) {
				sql("INSERT INTO " + table + " VALUES (?, ?)", host, guests[i]);
			} else {
				sql("INSERT INTO " + table + " VALUES (?, ?, ?)", host, guests[i], "2026-01-01 00:00:0" + i);
			}
		}
	}

	/** Runs one statement in xce_cache; tables of the other databases are named with theirs. */
	private static void sql(String sql, Object... values) throws SQLException {
		// Each call opens and closes its own connection.
		try (Connection conn = XceAdapter.getInstance().getReadConnection("xce_cache");
				PreparedStatement stmt = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				// JDBC parameter positions start at 1.
				stmt.setObject(i + 1, values[i]);
			}
			stmt.executeUpdate();
		}
	}

	private static String report(Runnable check) {
		// The original stream is kept so it can be restored afterwards.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush is on and UTF-8 is used both here and in toString, so the Chinese report text
		// reads back unchanged.
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		try {
			check.run();
		} finally {
			// Restoring in finally keeps later tests and the runner printing normally even when a
			// check throws.
			System.setOut(out);
		}
		return buffer.toString(StandardCharsets.UTF_8);
	}
}
