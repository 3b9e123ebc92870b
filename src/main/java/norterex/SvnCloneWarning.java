/*
 * A notification for a repository cloned with command line git-svn, with one link that turns the
 * warning off for that repository. writeMessage writes the explanation and the link. handleLink
 * hands the work to a SvnCompatibilityTask on the task queue. The fields are read by that task: it
 * uses the connection factory and session target to write the setting, then uses the notifier to
 * deactivate this notification.
 */
package norterex;

@SuppressWarnings({"StringConcatenationMissingWhitespace", "MethodMayBeStatic"})
final class SvnCloneWarning extends Notification {
	final CheckedRepository repository;
	final ConnectionFactory connectionFactory;
	final TaskQueue taskQueue;
	final TaskContext task;
	final LocalRepository sessionTarget;
	final Notifier dialogs;
	// This key identifies the message's link and is distinct from the key argument given to the
	// superclass. Being a field initializer, it is set only after the superclass constructor
	// returns.
	private final String ignoreKey = createLinkKey("ignore");

	SvnCloneWarning(String key, String iconPath, String summary, Severity severity, NotificationAction activator, boolean ignorable, CheckedRepository repository, TaskQueue taskQueue, TaskContext gitTask, ConnectionFactory connectionFactory, LocalRepository sessionTarget, Notifier dialogs) {
		this.repository = repository;
		this.taskQueue = taskQueue;
		this.task = gitTask;
		this.connectionFactory = connectionFactory;
		this.sessionTarget = sessionTarget;
		this.dialogs = dialogs;
		super(key, iconPath, summary, severity, activator, ignorable);
	}

	@Override
	public void writeMessage(com.miratra.color.gui.TextSink sink) {
		if (sink == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		sink.append("The repository");
		// The location is shown in bold only when the repository is not the only one.
		if (!repository.isOnlyRepository()) {
			sink.append(" at ");
			sink.setBold(true);
			sink.append(RepositoryWarnings.getDisplayPath(repository));
			sink.setBold(false);
		}
		sink.append(" has been cloned with command line git-svn.");

		sink.newLines(2);
		sink.append(Product.getName());
		sink.append(" is compatible with this repository, however many features, like converting ignore-patterns (svn:ignore) and line endings (svn:eol-style) and merge tracking (svn:mergeinfo), won't be available.");

		sink.newLines(2);
		sink.append("To have all features of the SVN integration enabled, re-clone the repository with ");
		sink.append(Product.getName());
		sink.append(". Note, that the first phase of cloning will be as fast as an SVN checkout. After that you can immediately continue working with this repository.");
		sink.newLines(2);

		// Clicking this link calls handleLink with ignoreKey as the action.
		sink.appendLink("Do not warn me again for this repository", ignoreKey);
	}

	@Override
	@SuppressWarnings("BooleanExpressionComplexity")
	public void handleLink(String action) {
		if (action == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		// ignoreKey is the only link in the message, so any other action string fails this check.
		Check.isTrue(ignoreKey.equals(action));

		// The config is written on the task queue rather than inside the link handler; this object
		// is passed both as the warning and as the notification to deactivate.
		taskQueue.submit(new SvnCompatibilityTask(this, task, this));
	}
}
