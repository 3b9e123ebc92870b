package norterex;

import java.util.Comparator;
import java.util.List;

/**
 * Helpers for lists kept in order.
 */
public final class SortedLists {
	/**
	 * Inserts value in the sorted list: before equal elements if before, else after them.
	 */
	public static void insert (List list, Object value, Comparator comparator, boolean before) {
		int index = 0;
		while (index < list.size ()) {
			final int result = comparator.compare (list.get (index), value);
			if (result > 0 || result == 0 && before)
				break;
			index++;
		}
		list.add (index, value);
	}

	/**
	 * Adds the elements of source to target, at its front if atFront, else at its end.
	 */
	public static void link (List source, List target, boolean atFront) {
		target.addAll (atFront ? 0 : target.size (), source);
	}

	private SortedLists () {
	}
}
