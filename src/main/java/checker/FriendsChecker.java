/*
 * Command-line consistency check for one user id. It reads friend-request and friend data from
 * several in-memory caches through their adapters, reads the same data from the relation
 * databases, and prints a labeled report ending in a conclusion. main parses the id, then runs
 * CheckApplyInfo and CheckFriendInfo in that order. The two checks share no state, and each prints
 * its own report. In each check the cache values are fetched first and the database values second,
 * and the difference in counts decides which side's ids are searched for in the other.
 */
package checker;

import com.xiaonei.xce.XceAdapter;
import com.xiaonei.xce.buddyapplycache.BuddyApplyCacheAdapter;
import com.xiaonei.xce.buddycache.BuddyCacheAdapter;
import com.xiaonei.xce.frienddist.FriendDistAdapter;
import com.xiaonei.xce.recentlyonlinebuddy.RecentlyOnlineBuddyAdapter;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import mop.hi.oce.adapter.impl.CountCacheAdapterImpl;

public class FriendsChecker {
	/**
	 * With no argument the process exits with status 0 and checks nothing. An argument that is not
	 * an integer prints a stack trace and returns without running either check.
	 */
	public static void main(String args[]) {
		FriendsChecker checker = new FriendsChecker();
		int userid = 0;
		
		if (args.length < 1) {
			System.exit(0);
		}
		try {
			userid = Integer.valueOf(args[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return;			
		}
		
		checker.CheckApplyInfo(userid);
		checker.CheckFriendInfo(userid);
		System.exit(0);
	}
	
	/**
	 * Compares pending friend requests across three sources: the request count in CountCache, the
	 * applicant list and total in BuddyApplyCache, and the applicant rows in the buddyapply table.
	 * The database list is the standard both caches are judged against, and each mismatch found
	 * adds one line to the conclusion.
	 */
	public void CheckApplyInfo(int userid) {
		String conclusion = new String();
		
		int CountCache_RequestCount = new CountCacheAdapterImpl().getGuestRequestCount(userid);
		
		MyBuddyApplyCacheDataWithTotal BuddyApplyCache_IDS_return = 
			new BuddyApplyCacheAdapter<MyBuddyApplyCacheData, MyBuddyApplyCacheDataWithTotal>(new MyBuddyApplyCacheFactory()).getBuddyApplyCacheWithTotal(userid, 0, -1);
		// The cache's reported total, not the length of its returned list, drives the comparison
		// below.
		int BuddyApplyCache_TotalCount = BuddyApplyCache_IDS_return.getTotalCount();
		String BuddyApplyCache_IDS = new String();
		for (MyBuddyApplyCacheData one : BuddyApplyCache_IDS_return.getBuddyApplyCache()) {
			BuddyApplyCache_IDS += one.getApplicant() + ", ";
		}
		List<Integer> BuddyApplyCache_DB;
		try {
			BuddyApplyCache_DB = getBuddyApplyCacheFromDB(userid);
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println("......can not get connection to DB \"relation_info\".....");
			return;
		}
		// This is at most 100, because the query in getBuddyApplyCacheFromDB ends with LIMIT 100.
		int BuddyApplyCache_TotalCount_Standard = BuddyApplyCache_DB.size();
		
		// Only the count difference picks the check. With a cache total of 5 and 3 database rows,
		// each cached applicant missing from the database list is reported. With 3 and 5, each
		// database applicant missing from the cached list is reported. With equal totals no ids
		// are compared.
		if (BuddyApplyCache_TotalCount > BuddyApplyCache_TotalCount_Standard) {
			for (MyBuddyApplyCacheData one : BuddyApplyCache_IDS_return.getBuddyApplyCache()) {
				if (BuddyApplyCache_DB.contains(one.getApplicant())) {
					continue;
				} else {
					conclusion += "<BuddyApplyCache中的申请人不准确，数据库relation_info/buddyapply中没有\"" + one.getApplicant() + "\">\n";
				}
			}
		} else if (BuddyApplyCache_TotalCount < BuddyApplyCache_TotalCount_Standard) {
			for (int one : BuddyApplyCache_DB) {
				boolean gotIt = false;
				for (MyBuddyApplyCacheData data : BuddyApplyCache_IDS_return.getBuddyApplyCache()) {
					if (Integer.valueOf(one).equals(data.getApplicant())) {
						gotIt = true;
						break;
					}
				}
				if (gotIt) {
					continue;
				} else {
					conclusion += "<BuddyApplyCache中的申请人不准确，数据库relation_info/buddyapply中的\"" + one + "\"未同步到内存>\n";
				}
			}
		} else {
			if (BuddyApplyCache_TotalCount_Standard < 100) {//如果申请人列表没满，则当前同步的数量必须是数据库数量的子集
				// At exactly 100 the database count may be cut short by the query limit, so
				// CountCache is compared only below that.
				if (CountCache_RequestCount != BuddyApplyCache_TotalCount_Standard) {
					conclusion += "<BuddyApplyCache未同步到CountCache>\n";
				}
			}
		}
				
		// An empty conclusion means no check found a mismatch.
		if (conclusion.isEmpty()) {
			conclusion = "<BuddyApplyCache与CountCache均与数据库匹配>";
		}
		
		System.out.println("");
		System.out.println("用户ID : " + userid);
		System.out.println("========好友申请========");
		System.out.println("--->首页");
		System.out.println("	好友申请数(CountCache) : " + CountCache_RequestCount);
		System.out.println("--->好友申请页");
		System.out.println("	左侧好友申请数(BuddyApplyCache) : " + BuddyApplyCache_TotalCount);
		System.out.println("	左侧好友申请详细列表(BuddyApplyCache) : " + BuddyApplyCache_IDS);
		System.out.println("	右侧好友申请数(CountCache) : " + CountCache_RequestCount);
		System.out.println("--->结论");
		System.out.println(conclusion);
		System.out.println("");
	}
	
	/**
	 * Compares the friend count and friend list from FriendDist and BuddyCache against the
	 * frienddist_relation count and the relation table rows. RecentlyOnlineBuddy is fetched only
	 * for the printed report and takes part in no comparison.
	 */
	public void CheckFriendInfo(int userid) {
		String conclusion = new String();
		
		int FriendDist_TotalCount = 
			(new FriendDistAdapter(new MyFriendDistFactory()).getFriendDistWithTotal(userid)).getTotalCount();
		
		List<Integer> RecentlyOnlineBuddy_IDS_return = RecentlyOnlineBuddyAdapter.getInstance().get(userid, 1000);
		int RecentlyOnlineBuddy_TotalCount = RecentlyOnlineBuddy_IDS_return.size();
		
		int[] BuddyCache_IDS_return = BuddyCacheAdapter.getInstance().getFriendListOrderByAddTimeDesc(userid);
		int BuddyCache_TotalCount = BuddyCache_IDS_return.length;
		
		String RecentlyOnlineBuddy_IDS = new String();
		for (int one : RecentlyOnlineBuddy_IDS_return) {
			RecentlyOnlineBuddy_IDS += one + ", ";
		}
		String BuddyCache_IDS = new String();
		for (int one : BuddyCache_IDS_return) {
			BuddyCache_IDS += one + ", ";
		}
		
		// If either database read fails, the method returns without printing any report.
		int FriendDist_TotalCount_Standard;
		try {
			FriendDist_TotalCount_Standard = getFriendDistFromDB(userid);
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println("......can not get connection to DB \"relation_info\".....");
			return;		
		}
		List<Integer> BuddyCache_DB;
		try {
			BuddyCache_DB = getFriendsFromDB(userid);
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println("......can not get connection to DB \"relation\".....");
			return;		
		}
		int BuddyCache_TotalCount_Standard = BuddyCache_DB.size();
		
		// This uses the same count-driven choice as CheckApplyInfo. Extra cached ids are looked up
		// in the database list, and database ids are looked up in the cached array when the cache
		// holds fewer.
		if (BuddyCache_TotalCount > BuddyCache_TotalCount_Standard) {
			for (int one : BuddyCache_IDS_return) {
				if (BuddyCache_DB.contains(one)) {
					continue;
				} else {
					conclusion += "<BuddyCache中的好友列表不准确，数据库relation/relation中没有\"" + one + "\">\n";
				}
			}
		} else if (BuddyCache_TotalCount < BuddyCache_TotalCount_Standard) {
			for (int one : BuddyCache_DB) {
				boolean gotIt = false;
				for (int second : BuddyCache_IDS_return) {
					if (second == one) {
						gotIt = true;
						break;
					}
				}
				if (gotIt) {
					continue;
				} else {
					conclusion += "<BuddyCache中的好友列表不准确，数据库relation/relation中的\"" + one + "\"未同步到内存>\n";
				}
			}
		}
		//数量一致时不再详细比对
		
		if (FriendDist_TotalCount != FriendDist_TotalCount_Standard) {
			// This is checked on its own, so it can add to any BuddyCache lines above.
			conclusion += "<FriendDist中的好友数不准确。数据库frienddist_relation/frienddist_relation中有：" + FriendDist_TotalCount_Standard + " 条记录>\n";
		}
		
		if (conclusion.isEmpty()) {
			conclusion = "<完全匹配>";
		}
		
		System.out.println("");
		System.out.println("用户ID : " + userid);
		System.out.println("========好友========");
		System.out.println("--->个人主页");
		System.out.println("	右下角显示的好友数(FriendDist) : " + FriendDist_TotalCount);
		System.out.println("	右下角最近登录好友列表中的好友数(RecentlyOnlineBuddy/BuddyCacheById) : " + RecentlyOnlineBuddy_TotalCount);
		System.out.println("	右下角最近登录好友列表(RecentlyOnlineBuddy/BuddyCacheById) : " + RecentlyOnlineBuddy_IDS);
		System.out.println("--->好友页");
		System.out.println("	所有好友数(FriendDist) : " + FriendDist_TotalCount);
		System.out.println("	所有好友列表中的好友数(BuddyCache) : " + BuddyCache_TotalCount);
		System.out.println("	所有好友列表(BuddyCache) : " + BuddyCache_IDS);
		System.out.println("--->结论");
		System.out.println(conclusion);
		System.out.println("");
	}
	
	/**
	 * A failure to connect, to query or to read the rows is thrown as SQLException.
	 */
	private List<Integer> getBuddyApplyCacheFromDB(int userid) throws SQLException {
		// Each resource is closed in its own finally block, innermost first. A failure while
		// closing is printed and swallowed, so only a failure to create, query or read reaches the
		// caller.
		Connection conn = XceAdapter.getInstance().getReadConnection("buddyapplycache_apply");
		List<Integer> res = new ArrayList<Integer>();

		try {
			Statement stmt;
			try {
				stmt = conn.createStatement();
				try {
					// The SQL is printed to standard output before it runs. Ordering by time
					// descending with LIMIT 100 keeps the 100 newest requests, and only the
					// applicant column is read into the list.
					String sql = "SELECT applicant,UNIX_TIMESTAMP(time) AS unix_time FROM buddyapply WHERE accepter="
						+ userid
						+ " ORDER BY time DESC" + " LIMIT 100";
					System.out.println(sql);
					ResultSet rset = stmt.executeQuery(sql);
					try {
						while (rset.next()) {
							res.add(rset.getInt(1));
						}
					} catch (Exception e) {
						throw e;
					}finally{
						try {
							rset.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					throw e;
				}finally{
					try {
						stmt.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				throw e;
			}
		}finally{
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return res;
	}
	
	private int getFriendDistFromDB(int userid) throws SQLException {
		// Uses the database frienddist_relation with the pattern relation_ plus userid % 100, the
		// same suffix the table name uses below. For userid 12345 that is relation_45.
		Connection conn = XceAdapter.getInstance().getReadConnection("frienddist_relation", "relation_" + (userid % 100));
		// Stays -1 only if the query returns no row, so the caller reports a FriendDist mismatch
		// against -1.
		int res = -1;
		// Uses the same nested close pattern as getBuddyApplyCacheFromDB.
		try {
			Statement stmt;
			try {
				stmt = conn.createStatement();
				try {
					String sql = "SELECT count(1) AS count FROM relation_" + userid % 100
							+ " WHERE host=" + String.valueOf(userid);
					System.out.println(sql);
					ResultSet rset = stmt.executeQuery(sql);
					try {
						if (rset.next()) {
							res = rset.getInt(1);
						}
					} catch (Exception e) {
						throw e;
					}finally{
						try {
							rset.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					throw e;
				}finally{
					try {
						stmt.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				throw e;
			}
		}finally{
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return res;
	}
	
	/**
	 * Reads the guest column for every row whose host is this user, from table relation_<userid %
	 * 100>. A failure to connect, to query or to read the rows is thrown as SQLException.
	 */
	private List<Integer> getFriendsFromDB(int userid) throws SQLException {
		// The connection pattern comes from XceAdapter.PATTERN_RELATION, while the table suffix
		// below is computed here as userid % 100.
		Connection conn = XceAdapter.getInstance().getReadConnection("relation", XceAdapter.PATTERN_RELATION(userid));
		List<Integer> res = new ArrayList<Integer>();
		// Closes the result set, statement and connection in nested finally blocks, printing
		// rather than throwing any close failure.
		try {
			Statement stmt;
			try {
				stmt = conn.createStatement();
				try {
					String sql = "SELECT guest FROM relation_"
							+ String.valueOf(userid % 100) + " WHERE host=" + String.valueOf(userid);
					System.out.println(sql);
					ResultSet rset = stmt.executeQuery(sql);
					try {
						while (rset.next()) {
							res.add(rset.getInt(1));
						}
					} catch (Exception e) {
						throw e;
					} finally {
						try {
							rset.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					throw e;
				} finally {
					try {
						stmt.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				throw e;
			}
		} finally{
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();				
			}
		}

		return res;
	}
}
