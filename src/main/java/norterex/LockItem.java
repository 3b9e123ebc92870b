package norterex;

/**
 * Something held open that can be given up and taken again when next needed.
 */
public interface LockItem {
	void release();
}
