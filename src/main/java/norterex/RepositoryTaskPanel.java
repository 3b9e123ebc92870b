/*
 * Wraps a ToolDefinition as an action on the RepositoryModel. On each updateState it passes the
 * session root, the Git selection and the cached files to a RunToolAction and takes its enabled
 * state from that action. applyChanges runs the same action after the repository guards have
 * passed.
 */
package norterex;

public final class RepositoryTaskPanel extends RepositoryChecks implements ToolView {
	private final RunToolAction runAction;

	public RepositoryTaskPanel(ToolDefinition tool, RepositoryModel state, ToolEnvironment settings, ColorScheme colors) {
		super(state, settings);

		// The runner and the output handler both come from settings, which is also passed whole to
		// the action.
		runAction = new RunToolAction(tool, settings.getRunner(), settings.getOutputHandler(), settings);

		setName(tool.getName());
		setDescription(tool.getDescription());

		// The panel registers itself on the model, so model changes reach it through the
		// ModelAction machinery.
		state.addListener(this);
	}

	@Override
	public void refresh() {
		getModel().removeListener(this);
	}

	@Override
	public ToolAction getTool() {
		return this;
	}

	@Override
	protected boolean updateState(RepositoryModel state) {
		if (state == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		RepositorySession session = state.getSession();
		RepositoryCache cache = state.getCache();
		GitState gitState = state.getGitState();

		// The selection is pushed into runAction on every update, so run() always uses the inputs
		// seen last.
		runAction.setSelection(session.getRoot(), gitState.getSelection(), cache.getFiles());
		return runAction.isEnabled();
	}

	@Override
	protected void applyChanges(RepositoryModel state) {
		if (state == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		// The tool runs with the inputs from the last updateState, on a Git repository only with a HEAD.
		final GitRepository repo = state.getSession().getRepository();
		// Only a LocalRepository is guarded; any other repository type runs the tool without the
		// empty and HEAD checks.
		if (repo instanceof LocalRepository && !requireRepository((LocalRepository)repo, getName(), settings))
			return;
		runAction.run();
	}
}
