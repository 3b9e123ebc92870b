/*
 * Background Git task that turns off the git-svn compatibility warning for one repository. It
 * opens the warning's target through the warning's connection factory and writes false to the warn
 * setting. It saves the configuration, closes the connection, and only then deactivates the given
 * notification. It always returns null as its result.
 */
package norterex;

class SvnCompatibilityTask extends BackgroundGitTask {
	final Notification notification;
	final SvnCloneWarning warning;

	SvnCompatibilityTask(SvnCloneWarning warning, TaskContext gitTask, Notification notification) {
		this.warning = warning;
		this.notification = notification;
		super(gitTask);
	}

	@Override
	protected TaskResult execute(TaskMonitor monitor, TaskScope namespace, Session owningSession) throws GitException {
		if (monitor == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		if (namespace == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
		}
		if (owningSession == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "2"));
		}

		// The connection is created outside the try block, and the finally block closes it on
		// every path, including the early return.
		RepositoryConnection connection = warning.connectionFactory.create(warning.sessionTarget);
		try {
			OpenedRepository repository = connection.open();
			if (!repository.isAvailable()) {
				// When the opened repository is unavailable the setting is not written and the
				// notification stays active.
				return null;
			}
			ConfigEditor config = repository.getConfig();
			// Stored as warn-for-compatibility-mode = false in the [norterex] section, with no
			// subsection.
			config.setBoolean("norterex", null, "warn-for-compatibility-mode", false);
			config.save();
		} catch (ConfigException e) {
			// Configuration failures are rethrown as the GitException this method declares.
			throw GitExceptions.wrap(e);
		} finally {
			connection.close();
		}

		// Deactivation happens only after a successful save, because any exception from above
		// skips this line.
		warning.dialogs.setActive(notification, false);

		return null;
	}
}
