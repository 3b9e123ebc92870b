package norterex;

import java.util.List;

import org.tmatesoft.hg.core.HgDiffCommand;

/**
 * Passes AnnotateOptions to hg; AnnotateOptions has no settings yet, so it adds no arguments.
 */
final class AnnotateOptionsAdapter implements HgDiffCommand.Option {
	AnnotateOptionsAdapter (AnnotateOptions options) {
	}

	@Override
	public void addTo (List<String> arguments) {
	}
}
