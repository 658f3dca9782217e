/*
 * Checks how two users, whose integer IDs come from the command line, stand in several buddy
 * services, and prints a report. main parses both IDs and calls CheckRelationInfo. That method
 * runs the same four lookups twice. First it keys on A: the core relation from getRelation(A, B),
 * then A's apply cache, A's recently online list and A's friend list, each searched for B. Then it
 * swaps the roles and prints all eight results together. Every adapter is built or fetched inline,
 * so no state carries over between lookups.
 */
package checker;

import com.xiaonei.xce.buddyapplycache.BuddyApplyCacheAdapter;
import com.xiaonei.xce.buddycache.BuddyCacheAdapter;
import com.xiaonei.xce.recentlyonlinebuddy.RecentlyOnlineBuddyAdapter;

import java.util.List;

import mop.hi.oce.adapter.impl.BuddyCoreAdapterImpl;
import mop.hi.oce.domain.buddy.BuddyRelation;

public class RelationChecker {
	public static void main(String args[]) {
		RelationChecker checker = new RelationChecker();
		int A = 0;
		int B = 0;
		// With fewer than two arguments the process ends with status 0 and prints nothing.
		if (args.length < 2) {
			System.exit(0);
		}
		try {
			// A non-numeric argument such as "12a" makes valueOf throw, so the stack trace is
			// printed and main returns before any service is queried.
			A = Integer.valueOf(args[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			B = Integer.valueOf(args[1]);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		checker.CheckRelationInfo(A, B);
		
		System.exit(0);
	}
	
	/**
	 * Results go only to standard output. Any exception from an adapter call is not caught here
	 * and propagates out through main.
	 */
	public void CheckRelationInfo(int userIdA, int userIdB) {
		//BuddyCore: with A and B
		BuddyRelation BuddyCore_BuddyRelation_B2A = new BuddyCoreAdapterImpl().getRelation(userIdA, userIdB);
		
		String relation_B2A = new String("???");
		// Only the first true flag is reported, checked in the order apply, applied, block,
		// blocked, friend. If isApply and isFriend were both true, "isApply" would be printed and
		// the friend flag never shown.
		if (BuddyCore_BuddyRelation_B2A.isApply()) {
			relation_B2A = "isApply";
		} else if (BuddyCore_BuddyRelation_B2A.isApplied()) {
			relation_B2A = "isApplied";
		} else if (BuddyCore_BuddyRelation_B2A.isBlock()) {
			relation_B2A = "isBlock";
		} else if (BuddyCore_BuddyRelation_B2A.isBlocked()) {
			relation_B2A = "isBlocked";
		} else if (BuddyCore_BuddyRelation_B2A.isFriend()) {
			relation_B2A = "isFriend";
		} else {
			relation_B2A = "no relationship";
		}
		
		//BuddyApplyCache: A
		MyBuddyApplyCacheDataWithTotal BuddyApplyCache_IDS_return_B2A =
				new BuddyApplyCacheAdapter<MyBuddyApplyCacheData, MyBuddyApplyCacheDataWithTotal>(new MyBuddyApplyCacheFactory()).getBuddyApplyCacheWithTotal(
						userIdA, 0, -1);
		String BuddyApplyCache_exist_B2A = new String("B不在A的好友申请列表里");
		// The applicant IDs are scanned one by one and the scan stops at the first match with B.
		// An empty list leaves the "not in list" message in place.
		for (MyBuddyApplyCacheData one : BuddyApplyCache_IDS_return_B2A.getBuddyApplyCache()) {
			if (userIdB == one.getApplicant()) {
				BuddyApplyCache_exist_B2A = "B在A的好友申请列表里";
				break;
			}
		}
		
		// A's ID and 1000 are passed to get, and B is searched only among the IDs that come back.
		List<Integer> RecentlyOnlineBuddy_IDS_return_B2A = RecentlyOnlineBuddyAdapter.getInstance().get(userIdA, 1000);
		String RecentlyOnlineBuddy_exist_B2A = new String("B不在A的最近登录好友列表里");
		for (int one : RecentlyOnlineBuddy_IDS_return_B2A) {
			if (userIdB == one) {
				RecentlyOnlineBuddy_exist_B2A = "B在A的最近登录好友列表里";
				break;
			}
		}
		
		// The friend IDs come back as an int array, and the array is scanned linearly for B in the
		// same way.
		int[] BuddyCache_IDS_return_B2A = BuddyCacheAdapter.getInstance().getFriendListOrderByAddTimeDesc(userIdA);
		String BuddyCache_exist_B2A = new String("B不在A的好友列表里");
		for (int one : BuddyCache_IDS_return_B2A) {
			if (userIdB == one) {
				BuddyCache_exist_B2A = "B在A的好友列表里";
				break;
			}
		}
		
		//BuddyCore: with B and A
		BuddyRelation BuddyCore_BuddyRelation_A2B = new BuddyCoreAdapterImpl().getRelation(userIdB, userIdA);
		
		String relation_A2B = new String("???");
		if (BuddyCore_BuddyRelation_A2B.isApply()) {
			relation_A2B = "isApply";
		} else if (BuddyCore_BuddyRelation_A2B.isApplied()) {
			relation_A2B = "isApplied";
		} else if (BuddyCore_BuddyRelation_A2B.isBlock()) {
			relation_A2B = "isBlock";
		} else if (BuddyCore_BuddyRelation_A2B.isBlocked()) {
			relation_A2B = "isBlocked";
		} else if (BuddyCore_BuddyRelation_A2B.isFriend()) {
			relation_A2B = "isFriend";
		} else {
			relation_A2B = "no relationship";
		}

		//BuddyApplyCache: B
		MyBuddyApplyCacheDataWithTotal BuddyApplyCache_IDS_return_A2B =
				new BuddyApplyCacheAdapter<MyBuddyApplyCacheData, MyBuddyApplyCacheDataWithTotal>(new MyBuddyApplyCacheFactory()).getBuddyApplyCacheWithTotal(
						userIdB, 0, -1);
		String BuddyApplyCache_exist_A2B = new String("A不在B的好友申请列表里");
		for (MyBuddyApplyCacheData one : BuddyApplyCache_IDS_return_A2B.getBuddyApplyCache()) {
			if (userIdA == one.getApplicant()) {
				BuddyApplyCache_exist_A2B = "A在B的好友申请列表里";
				break;
			}
		}
		
		List<Integer> RecentlyOnlineBuddy_IDS_return_A2B = RecentlyOnlineBuddyAdapter.getInstance().get(userIdB, 1000);
		String RecentlyOnlineBuddy_exist_A2B = new String("A不在B的最近登录好友列表里");
		for (int one : RecentlyOnlineBuddy_IDS_return_A2B) {
			if (userIdA == one) {
				RecentlyOnlineBuddy_exist_A2B = "A在B的最近登录好友列表里";
				break;
			}
		}
		
		int[] BuddyCache_IDS_return_A2B = BuddyCacheAdapter.getInstance().getFriendListOrderByAddTimeDesc(userIdB);
		String BuddyCache_exist_A2B = new String("A不在B的好友列表里");
		for (int one : BuddyCache_IDS_return_A2B) {
			if (userIdA == one) {
				BuddyCache_exist_A2B = "A在B的好友列表里";
				break;
			}
		}
		
		// The "B to A" block lists the results of the lookups keyed on A. The "A to B" block lists
		// those keyed on B.
		System.out.println("");
		System.out.println("A用户ID : " + userIdA);
		System.out.println("B用户ID : " + userIdB);
		System.out.println("========好友关系========");
		System.out.println("---> B to A :" + relation_B2A);
		System.out.println("\t" + BuddyApplyCache_exist_B2A);
		System.out.println("\t" + RecentlyOnlineBuddy_exist_B2A);
		System.out.println("\t" + BuddyCache_exist_B2A);
		System.out.println("---> A to B :" + relation_A2B);
		System.out.println("\t" + BuddyApplyCache_exist_A2B);
		System.out.println("\t" + RecentlyOnlineBuddy_exist_A2B);
		System.out.println("\t" + BuddyCache_exist_A2B);
		System.out.println("");
	}
}
