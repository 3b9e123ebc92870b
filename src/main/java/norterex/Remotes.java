package norterex;

import java.util.ArrayList;
import java.util.List;

/**
 * A repository's remotes in the order of its configuration.
 */
public final class Remotes {
	private final List<Remote> remotes = new ArrayList<Remote>();

	void add(Remote remote) {
		remotes.add(remote);
	}

	public List<Remote> getAll() {
		return remotes;
	}

	public Remote findRemote(String name) {
		for (Remote remote : remotes) {
			if (remote.getName().equals(name))
				return remote;
		}
		return null;
	}
}
