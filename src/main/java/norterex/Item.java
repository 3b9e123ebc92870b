package norterex;

import java.util.Date;

/**
 * An entry of a list, such as a revision of a file's history.
 */
public interface Item {
	Object getKey ();

	String getLabel ();

	Date getDate ();

	/**
	 * True for an entry that stands for no real revision (such as the working copy).
	 */
	boolean isSpecial ();

	String getDescription ();
}
