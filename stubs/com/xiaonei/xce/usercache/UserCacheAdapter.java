// Stand-in for the UserCache service: what it holds is the table usercache in the database
// xce_cache, a row (id, status) for each user.
package com.xiaonei.xce.usercache;

import com.xiaonei.xce.XceAdapter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class UserCacheAdapter<T extends UserCache> {
	private final UserCacheFactory<T> factory;

	public UserCacheAdapter(UserCacheFactory<T> factory) {
		this.factory = factory;
	}

	/** The user's entry; its status is -1 for a user the cache holds no row for. */
	public T getUserCache(int id) {
		try (Connection conn = XceAdapter.getInstance().getReadConnection("xce_cache");
				PreparedStatement stmt = conn.prepareStatement("SELECT status FROM usercache WHERE id=?")) {
			stmt.setInt(1, id);
			ResultSet rset = stmt.executeQuery();
			T res = factory.createUserCache();
			res.setStatus(rset.next() ? rset.getInt(1) : -1);
			return res;
		} catch (SQLException e) {
			throw new IllegalStateException("UserCache cannot be reached", e);
		}
	}
}
