package norterex;

import java.util.List;

/**
 * Builds the rows of a list, such as the log of a repository.
 */
public interface RowContext {
	/**
	 * The rows under parent; null asks for the top-level rows.
	 */
	List buildRows (LogNode parent);
}
