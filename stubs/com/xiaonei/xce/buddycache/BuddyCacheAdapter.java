// Stand-in for the BuddyCache service: what it holds is the table buddycache in the database
// xce_cache, a row (host, guest, time) for each friend and when it was added.
package com.xiaonei.xce.buddycache;

import com.xiaonei.xce.XceAdapter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BuddyCacheAdapter {
	private static final BuddyCacheAdapter instance = new BuddyCacheAdapter();

	public static BuddyCacheAdapter getInstance() {
		return instance;
	}

	/** The user's friends, the newest added first. */
	public int[] getFriendListOrderByAddTimeDesc(int userid) {
		try (Connection conn = XceAdapter.getInstance().getReadConnection("xce_cache");
				PreparedStatement stmt = conn.prepareStatement(
						"SELECT guest FROM buddycache WHERE host=? ORDER BY time DESC")) {
			stmt.setInt(1, userid);
			ResultSet rset = stmt.executeQuery();
			List<Integer> res = new ArrayList<Integer>();
			while (rset.next()) {
				res.add(rset.getInt(1));
			}
			return res.stream().mapToInt(Integer::intValue).toArray();
		} catch (SQLException e) {
			throw new IllegalStateException("BuddyCache cannot be reached", e);
		}
	}
}
