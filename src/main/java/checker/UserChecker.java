package checker;

import com.xiaonei.xce.XceAdapter;
import com.xiaonei.xce.usercache.UserCacheAdapter;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Compares a user's status in UserCache with the status column of the users table.
 */
public class UserChecker {
	public static void main(String args[]) {
		UserChecker uc = new UserChecker();
		int userId = 0;
		if (args.length < 1) {
			System.exit(0);
		}
		try {
			userId = Integer.valueOf(args[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		uc.CheckUserInfo(userId);
		
		System.exit(0);
	}
	
	public void CheckUserInfo(int userId) {
		String conclusion = new String();
		
		//get user info from usercache
		int UserCache_status = new UserCacheAdapter<MyUserCache>(new MyUserCacheFactory())
				.getUserCache(userId).getStatus();
		
		//get user info from database
		int UserCache_status_DB;
		// A failure to connect or to query the database reaches this catch.
		try {
			UserCache_status_DB = getUserCacheStatusFromDB(userId);
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println("......can not get connection to DB \"relation_info\".....");
			return;
		}
		
		// A missing row yields -1 from the database side, which shows as a mismatch unless the
		// cache also reports -1.
		if (UserCache_status != UserCache_status_DB) {
			conclusion += "<UserCache中的status和数据库中的status不一致>\n";
		}

		if (conclusion.isEmpty()) {
			conclusion = "<完全匹配>";
		}
		
		System.out.println("");
		System.out.println("用户ID : " + userId);
		System.out.println("========用户信息========");
		System.out.println("--->Status");
		System.out.println("\t内存(UserCache) : " + UserCache_status);
		System.out.println("\t数据库(usercache_user/fb.users) : " + UserCache_status_DB);
		System.out.println("结论--->");
		System.out.println(conclusion);
		System.out.println("");
	}
	
	/**
	 * Returns -1 when no row exists; a failed query step is thrown as SQLException. Each resource
	 * is closed in its own finally block, so a failed close still closes the outer ones.
	 */
	private int getUserCacheStatusFromDB(int id) throws SQLException {
		Connection conn = XceAdapter.getInstance().getReadConnection("usercache_user");
		int res = -1;
		try {
			Statement stmt = conn.createStatement();
			try {
				String sql = "SELECT status FROM users WHERE id=" + id;
				System.out.println(sql);
				ResultSet rset = stmt.executeQuery(sql);
				try {
					if (rset.next()) {
						res = rset.getInt(1);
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
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}
}
