// Stand-in for BuddyCore's relation type, as BuddyCoreAdapterImpl fills it.
package mop.hi.oce.domain.buddy;

/** How user a stands to user b, as asked of BuddyCore with getRelation(a, b). */
public class BuddyRelation {
	private final boolean apply;
	private final boolean applied;
	private final boolean block;
	private final boolean blocked;
	private final boolean friend;

	public BuddyRelation(boolean apply, boolean applied, boolean block, boolean blocked, boolean friend) {
		this.apply = apply;
		this.applied = applied;
		this.block = block;
		this.blocked = blocked;
		this.friend = friend;
	}

	/** a applied to b. */
	public boolean isApply() {
		return apply;
	}

	/** b applied to a. */
	public boolean isApplied() {
		return applied;
	}

	/** a blocks b. */
	public boolean isBlock() {
		return block;
	}

	/** b blocks a. */
	public boolean isBlocked() {
		return blocked;
	}

	public boolean isFriend() {
		return friend;
	}
}
