// Stand-in for BuddyApplyCache's entry type: one applicant, as BuddyApplyCacheAdapter fills it.
package com.xiaonei.xce.buddyapplycache;

public class BuddyApplyCacheData {
	private int applicant;

	public int getApplicant() {
		return applicant;
	}

	public void setApplicant(int applicant) {
		this.applicant = applicant;
	}
}
