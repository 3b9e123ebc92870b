/*
 * Runs the loader on the calling thread and returns its value.
 */
package norterex;

import java.util.function.Supplier;

final class SearchService {
	<T> T run (Supplier<T> loader) {
		return loader.get ();
	}
}
