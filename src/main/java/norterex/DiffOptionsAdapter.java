package norterex;

import java.util.List;

import org.tmatesoft.hg.core.HgDiffCommand;

/**
 * Passes DiffOptions to hg; DiffOptions has no settings yet, so it adds no arguments.
 */
final class DiffOptionsAdapter implements HgDiffCommand.Option {
	DiffOptionsAdapter (DiffOptions options) {
	}

	@Override
	public void addTo (List<String> arguments) {
	}
}
