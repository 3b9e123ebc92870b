package norterex;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a push, one per repository.
 */
final class PushRequest {
	private final List<PushEntry> entries = new ArrayList<PushEntry>();

	void add(PushEntry entry) {
		entries.add(entry);
	}

	List<PushEntry> getEntries() {
		return entries;
	}
}
