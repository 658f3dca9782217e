// Stand-in for the CountCache service: what it holds is the table countcache in the database xce_cache.
package mop.hi.oce.adapter.impl;

import com.xiaonei.xce.XceAdapter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CountCacheAdapterImpl {
	/** The user's count of friend requests received, 0 for a user the cache holds nothing for. */
	public int getGuestRequestCount(int userid) {
		try (Connection conn = XceAdapter.getInstance().getReadConnection("xce_cache");
				PreparedStatement stmt = conn.prepareStatement(
						"SELECT guest_request_count FROM countcache WHERE userid=?")) {
			stmt.setInt(1, userid);
			ResultSet rset = stmt.executeQuery();
			return rset.next() ? rset.getInt(1) : 0;
		} catch (SQLException e) {
			throw new IllegalStateException("CountCache cannot be reached", e);
		}
	}
}
