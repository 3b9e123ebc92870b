package norterex;

/**
 * Checks a name while it is typed.
 */
public interface NameCheck {
	void onNameChanged (String name);

	boolean isTaken (BranchName branchName);
}
