// Stand-in for the RecentlyOnlineBuddy service: what it holds is the table recentlyonlinebuddy in
// the database xce_cache, a row (userid, buddy, time) for each friend's latest time online.
package com.xiaonei.xce.recentlyonlinebuddy;

import com.xiaonei.xce.XceAdapter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RecentlyOnlineBuddyAdapter {
	private static final RecentlyOnlineBuddyAdapter instance = new RecentlyOnlineBuddyAdapter();

	public static RecentlyOnlineBuddyAdapter getInstance() {
		return instance;
	}

	/** The user's buddies, latest online first, at most limit of them. */
	public List<Integer> get(int userid, int limit) {
		try (Connection conn = XceAdapter.getInstance().getReadConnection("xce_cache");
				PreparedStatement stmt = conn.prepareStatement(
						"SELECT buddy FROM recentlyonlinebuddy WHERE userid=? ORDER BY time DESC LIMIT ?")) {
			stmt.setInt(1, userid);
			stmt.setInt(2, limit);
			ResultSet rset = stmt.executeQuery();
			List<Integer> res = new ArrayList<Integer>();
			while (rset.next()) {
				res.add(rset.getInt(1));
			}
			return res;
		} catch (SQLException e) {
			throw new IllegalStateException("RecentlyOnlineBuddy cannot be reached", e);
		}
	}
}
