// Stand-in for the BuddyCore service: what it holds is the table buddycore in the database xce_cache,
// a row (from_id, to_id, relation) for each apply, block or friend relation.
package mop.hi.oce.adapter.impl;

import com.xiaonei.xce.XceAdapter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import mop.hi.oce.domain.buddy.BuddyRelation;

public class BuddyCoreAdapterImpl {
	/** The relation of a to b; a friend row counts in either direction. */
	public BuddyRelation getRelation(int a, int b) {
		try (Connection conn = XceAdapter.getInstance().getReadConnection("xce_cache");
				PreparedStatement stmt = conn.prepareStatement("SELECT from_id, relation FROM buddycore"
						+ " WHERE (from_id=? AND to_id=?) OR (from_id=? AND to_id=?)")) {
			stmt.setInt(1, a);
			stmt.setInt(2, b);
			stmt.setInt(3, b);
			stmt.setInt(4, a);
			ResultSet rset = stmt.executeQuery();
			Set<String> rows = new HashSet<String>();
			while (rset.next()) {
				rows.add((rset.getInt(1) == a ? "a " : "b ") + rset.getString(2));
			}
			return new BuddyRelation(rows.contains("a apply"), rows.contains("b apply"), rows.contains("a block"),
					rows.contains("b block"), rows.contains("a friend") || rows.contains("b friend"));
		} catch (SQLException e) {
			throw new IllegalStateException("BuddyCore cannot be reached", e);
		}
	}
}
