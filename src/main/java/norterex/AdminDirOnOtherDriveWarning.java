/*
 * Writes the warning text for a repository whose .git-admin directory lies at the separate path
 * held in adminDir. The constructor stores the repository and that path before passing the common
 * notification arguments to the superclass. writeMessage then reads both fields to build the
 * message in a TextSink.
 */
package norterex;

import java.io.File;

final class AdminDirOnOtherDriveWarning extends Notification {
	final CheckedRepository repository;
	final File adminDir;

	AdminDirOnOtherDriveWarning(
		String ignoreKey,
		String iconPath,
		String summary,
		Severity severity,
		NotificationAction activator,
		boolean ignorable,
		CheckedRepository repository,
		File adminDir) {
		// Assigning before the superclass constructor runs means both fields are already set if
		// that constructor calls back into overridden methods.
		this.repository = repository;
		this.adminDir = adminDir;
		super(ignoreKey, iconPath, summary, severity, activator, ignorable);
	}

	@Override
	public void writeMessage(com.miratra.color.gui.TextSink sink) {
		if (sink == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		sink.append("For the repository");
		// The bold location is inserted only when isOnlyRepository() is false, so a lone
		// repository gets the shorter sentence "For the repository the ...".
		if (!repository.isOnlyRepository()) {
			sink.append(" at ");
			sink.setBold(true);
			sink.append(RepositoryWarnings.getDisplayPath(repository));
			sink.setBold(false);
		}
		sink.append(" the .git-admin directory is located at ");
		// Spaces become non-breaking spaces (U+00A0), so a line wrap in the sink cannot split the
		// absolute path.
		sink.append(adminDir.getAbsolutePath().replace(' ', '\u00A0'));
		sink.append(".");

		sink.newLines(2);
		sink.append("If the repository is not located on the same drive as the admin area, this will cause troubles for Refreshing.");
	}
}
