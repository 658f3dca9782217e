// Stand-in for the FriendDist service: what it holds is the table frienddist in the database
// xce_cache, a row (userid, networkid, count) for each network the user's friends are in.
package com.xiaonei.xce.frienddist;

import com.xiaonei.xce.XceAdapter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class FriendDistAdapter<C extends FriendDistCount, W extends FriendDistWithTotal<C>> {
	private final FriendDistFactory<C, W> factory;

	public FriendDistAdapter(FriendDistFactory<C, W> factory) {
		this.factory = factory;
	}

	/** The user's friend distribution, whose total is the sum of the user's counts. */
	public W getFriendDistWithTotal(int userid) {
		try (Connection conn = XceAdapter.getInstance().getReadConnection("xce_cache");
				PreparedStatement stmt = conn.prepareStatement("SELECT SUM(count) FROM frienddist WHERE userid=?")) {
			stmt.setInt(1, userid);
			ResultSet rset = stmt.executeQuery();
			rset.next();
			W res = factory.createFriendDistWithTotal();
			res.setTotalCount(rset.getInt(1));
			return res;
		} catch (SQLException e) {
			throw new IllegalStateException("FriendDist cannot be reached", e);
		}
	}
}
