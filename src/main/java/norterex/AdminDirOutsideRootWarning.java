/*
 * Writes the warning text for a repository whose .git-admin directory is not below its root, using
 * the same lead-in as the other repository notifications.
 */
package norterex;

final class AdminDirOutsideRootWarning extends Notification {
	final CheckedRepository repository;

	AdminDirOutsideRootWarning(
		String ignoreKey,
		String iconPath,
		String summary,
		Severity severity,
		NotificationAction activator,
		boolean ignorable,
		CheckedRepository repository) {
		this.repository = repository;
		super(ignoreKey, iconPath, summary, severity, activator, ignorable);
	}

	@Override
	public void writeMessage(com.miratra.color.gui.TextSink sink) {
		if (sink == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		sink.append("For the repository");
		// The bold display path appears only when isOnlyRepository() is false; for a single
		// repository the sentence names no location.
		if (!repository.isOnlyRepository()) {
			sink.append(" at ");
			sink.setBold(true);
			sink.append(RepositoryWarnings.getDisplayPath(repository));
			sink.setBold(false);
		}
		// The non-breaking space inside the git command keeps the command on one line when the
		// text wraps.
		sink.append(" the .git-admin directory is not located below the repository root. This will make refreshing less efficient and external changes affecting only the .git/-admin area won't be detected (e.g. a 'git\u00A0add').");
	}
}
