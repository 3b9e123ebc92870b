/*
 * Writes step-by-step instructions in a TextSink for a repository with automatic line-feed
 * conversion turned off. The instructions name the index file below repoDir and the directory in
 * which to run the git commands. The repository field decides only whether the bold location is
 * shown in the first sentence.
 */
package norterex;

import java.io.File;

final class AutoCrlfWarning extends Notification {
	final CheckedRepository repository;
	final File repoDir;

	AutoCrlfWarning(String ignoreKey, String iconPath, String summary, Severity severity, NotificationAction activator, boolean ignorable, CheckedRepository repository, File repoDir) {
		this.repository = repository;
		this.repoDir = repoDir;
		super(ignoreKey, iconPath, summary, severity, activator, ignorable);
	}

	@Override
	public void writeMessage(com.miratra.color.gui.TextSink sink) {
		if (sink == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		sink.append("For the repository");
		if (!repository.isOnlyRepository()) {
			sink.append(" at ");
			sink.setBold(true);
			sink.append(RepositoryWarnings.getDisplayPath(repository));
			sink.setBold(false);
		}
		// Each numbered step below is ended by newLines(1), so the steps and the two indented
		// commands each get their own line.
		sink.append(" automatic line-feed conversion has been disabled, what is not recommended on Windows.");

		sink.newLines(2);
		sink.append("To fix this problem:");

		sink.newLines(2);
		sink.append("(1) Make sure you have no local changes in your working tree, nor Index");
		sink.newLines(1);

		// The index path is resolved against repoDir as repoDir/.git/index, and its spaces are
		// turned into non-breaking spaces like every path in this message.
		sink.append("(2) Remove " + new File(repoDir,".git/index").getAbsolutePath().replace(' ', '\u00A0'));
		sink.newLines(1);

		sink.append("(3) Perform the following commands in " + repoDir.getAbsolutePath().replace(' ', '\u00A0') + ":");
		sink.newLines(1);
		// Non-breaking spaces join the command words, so the reader sees each command whole on one
		// line.
		sink.append("  git\u00A0config\u00A0core.autocrlf\u00A0true");
		sink.newLines(1);
		sink.append("  git\u00A0reset\u00A0--hard");
	}
}
