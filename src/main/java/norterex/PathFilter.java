package norterex;

import java.util.ArrayList;
import java.util.List;

/**
 * The directories a scan walks, each with everything below it.
 */
public final class PathFilter {
	final List<RepositoryPath> paths = new ArrayList<RepositoryPath>();

	public void add(RepositoryPath path, Mode mode) {
		if (mode.matches(Mode.DEFAULT))
			paths.add(path);
	}
}
