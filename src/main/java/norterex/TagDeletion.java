package norterex;

/**
 * The deletion of one tag, if it may be deleted.
 */
public interface TagDeletion {
	boolean canDelete ();

	void execute ();
}
