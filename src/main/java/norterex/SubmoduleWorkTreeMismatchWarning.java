/*
 * Writes the warning text for a submodule whose .git-admin directory points to another work tree.
 * It names that work tree and advises re-cloning the submodule.
 */
package norterex;

import java.io.File;

final class SubmoduleWorkTreeMismatchWarning extends Notification {
	final CheckedRepository repository;
	final File workTreeDir;

	SubmoduleWorkTreeMismatchWarning(String ignoreKey, String iconPath, String summary, Severity severity, NotificationAction activator, boolean ignorable, CheckedRepository repository, File workTreeDir) {
		this.repository = repository;
		this.workTreeDir = workTreeDir;
		super(ignoreKey, iconPath, summary, severity, activator, ignorable);
	}

	@Override
	public void writeMessage(com.miratra.color.gui.TextSink sink) {
		if (sink == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		sink.append("For the submodule at ");
		sink.setBold(true);
		sink.append(RepositoryWarnings.getDisplayPath(repository));
		sink.setBold(false);
		// workTreeDir is appended through File.toString, without making it absolute or replacing
		// spaces.
		sink.append(" the .git-admin directory points to a different work tree (" + workTreeDir + ") what will most likely cause confusion and strange behavior.");

		sink.newLines(2);
		sink.append("You should re-clone the submodule from scratch.");
	}
}
