/*
 * Writes the warning text for a submodule whose .git-admin directory is not under its main
 * repository. The bold submodule path is always shown. Both the expected main directory and the
 * actual admin directory are named.
 */
package norterex;

import java.io.File;

final class SubmoduleAdminMisplacedWarning extends Notification {
	final CheckedRepository repository;
	final File mainRepoDir;
	final File actualAdminDir;

	SubmoduleAdminMisplacedWarning(String ignoreKey, String iconPath, String summary, Severity severity, NotificationAction activator, boolean ignorable, CheckedRepository repository, File mainRepoDir, File actualAdminDir) {
		this.repository = repository;
		this.mainRepoDir = mainRepoDir;
		this.actualAdminDir = actualAdminDir;
		super(ignoreKey, iconPath, summary, severity, activator, ignorable);
	}

	@Override
	public void writeMessage(com.miratra.color.gui.TextSink sink) {
		if (sink == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		// Unlike the repository warnings, there is no isOnlyRepository check here, so the location
		// is always written.
		sink.append("For the submodule at ");
		sink.setBold(true);
		sink.append(RepositoryWarnings.getDisplayPath(repository));
		sink.setBold(false);
		// Both directories are concatenated through File.toString, so they appear in the form the
		// File objects were built with, not made absolute.
		sink.append(" the .git-admin directory is not located below the main repository at " + mainRepoDir + ", but at " + actualAdminDir + " instead.");

		sink.newLines(1);
		sink.append("This indicates an error-prone configuration and will most likely result in confusion and strange behavior. You should re-clone the submodule from scratch.");
	}
}
