// Stand-in for the BuddyApplyCache service: what it holds is the table buddyapplycache in the
// database xce_cache, a row (accepter, applicant, time) for each friend request.
package com.xiaonei.xce.buddyapplycache;

import com.xiaonei.xce.XceAdapter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BuddyApplyCacheAdapter<T extends BuddyApplyCacheData, W extends BuddyApplyCacheWithTotal<T>> {
	private final BuddyApplyCacheFactory<T, W> factory;

	public BuddyApplyCacheAdapter(BuddyApplyCacheFactory<T, W> factory) {
		this.factory = factory;
	}

	/**
	 * The user's applicants newest first, from position begin, at most limit of them (-1: all),
	 * with the total count of the user's requests.
	 */
	public W getBuddyApplyCacheWithTotal(int userid, int begin, int limit) {
		try (Connection conn = XceAdapter.getInstance().getReadConnection("xce_cache");
				PreparedStatement stmt = conn.prepareStatement(
						"SELECT applicant FROM buddyapplycache WHERE accepter=? ORDER BY time DESC")) {
			stmt.setInt(1, userid);
			ResultSet rset = stmt.executeQuery();
			W res = factory.createBuddyApplyCacheWithTotal();
			int total = 0;
			while (rset.next()) {
				if (total >= begin && (limit < 0 || total < begin + limit)) {
					T one = factory.createBuddyApplyCacheData();
					one.setApplicant(rset.getInt(1));
					res.getBuddyApplyCache().add(one);
				}
				total++;
			}
			res.setTotalCount(total);
			return res;
		} catch (SQLException e) {
			throw new IllegalStateException("BuddyApplyCache cannot be reached", e);
		}
	}
}
