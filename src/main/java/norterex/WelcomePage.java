/*
 * First wizard page, offering to add or create a repository, clone one, or reopen one from a
 * filtered list of known repositories. createContent builds three option buttons and the list,
 * then subscribes to the RepositoryManager so any change rebuilds the list through
 * refreshRepositories. validate accepts the add and clone options at once, while reopen needs at
 * least one selected, not-yet-opened repository. commit copies the choice into fields, and the
 * caller reads them afterwards through the getters. The buttons and the list are created in
 * createContent, so the other members rely on it having run.
 */
package norterex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

@SuppressWarnings({"StringConcatenationMissingWhitespace", "MethodMayBeStatic"})
final class WelcomePage extends WizardPage {
	// Upper bound for non-favorite entries kept in the list, read from the welcome.maxNonFavorite
	// setting.
	private static final int maxNonFavorite =
		Settings.getInt("welcome.maxNonFavorite", 0, 10000, 5);

	// Set only by finishPressed; it decides whether an already-opened selection fails validation
	// with a message.
	private boolean closing;

	// Null until commit runs, so getSelectedRepositories fails before then.
	private Set selectedRepositories;
	private boolean addExistingSelected;
	private boolean cloneSelected;

	final RepositoryManager manager;
	private OptionButton addExistingButton;
	private OptionButton cloneButton;
	OptionButton reopenButton;
	private RepositoryList repositoryList;

	public WelcomePage(RepositoryManager manager, Session owningSession) {
		super(SWT.DIALOG_TRIM | SWT.RESIZE, "What do you want to do?",
			"Select whether to open a new, local repository, clone a (remote) repository or open an existing repository.",
			WizardImages.getWelcome(), owningSession);

		this.manager = manager;

		setTitle("Welcome to " + Product.getName());
		getWindow().setIcon(Icons.getApplication());
	}

	@Override
	protected Control createContent(Composite parent) {
		if (parent == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		final Composite result = com.miratra.color.gui.Panels.createComposite(parent);

		com.miratra.color.gui.ButtonGroup iconGroup = new com.miratra.color.gui.ButtonGroup();
		addExistingButton = new OptionButton("Add an existing local or create a new repository", iconGroup, result);
		cloneButton = new OptionButton("Clone existing repository", iconGroup, result);
		// The buttons must exist before refreshRepositories is called below, which selects and
		// enables them.
		reopenButton = new OptionButton(SwtSettings.label("Reopen previously used repository"), iconGroup, result);

		repositoryList = new RepositoryList(false, result);
		repositoryList.setMultiSelect(false);
		repositoryList.setLabelProvider(new RepositoryLabelRenderer(this, ""));
		repositoryList.initColumns();
		repositoryList.setPreferredSize(7, 200);
		// Focusing the list selects the reopen option, so choosing a repository implies reopening
		// it.
		repositoryList.getControl().addListener(SWT.FocusIn, new ReopenEventListener(this));
		// Fills the list and sets which option is selected and enabled, before the default action
		// handler is installed.
		refreshRepositories();
		repositoryList.setDefaultActionHandler(new ReopenActionHandler(this));

		final TabOrder binder;
		bindButtons(getChangeBinder());
		final RepositoryChangeListener handler = new RepositoryChangeListener(this);
		manager.addListener(handler);
		// The change handler is registered with the manager and passed, together with this page,
		// to a listener on the list's Dispose event.
		repositoryList.getControl().addListener(SWT.Dispose, new ManagerListenerRemover(this, handler));

		binder = TabOrder.create();
		addExistingButton.addTo(binder);
		cloneButton.addTo(binder);
		reopenButton.addTo(binder);
		binder.apply();
		repositoryList.addCommitListener(getCommitListener());

		GridBuilder layout = GridBuilder.create(result);
		layout.addColumn();

		layout.addFillColumn();
		layout.addRow();
		layout.addGap();
		layout.addRow();
		layout.addGap();
		layout.addRow();
		layout.addGap();
		layout.addFillRow();

		// Row indices count the gap rows too, so the three buttons sit on rows 0, 2 and 4 and span
		// both columns.
		layout.add(addExistingButton, 0, 0, 1, 2);
		layout.add(cloneButton, 2, 0, 1, 2);
		layout.add(reopenButton, 4, 0, 1, 2);

		// The list goes into row 6, the fill row, and into column 1, the fill column, so it sits
		// indented under the buttons and takes up the remaining space.
		layout.add(repositoryList.getComposite(), 6, 1);

		if (result == null) {
			throw new IllegalStateException(String.format("@NotNull method must not return null"));
		}
		return result;
	}

	@Override
	public void validate(ValidationContext context) throws ValidationException {
		if (context == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		// Add and clone need no further input, so they are always valid.
		if (addExistingButton.isSelected() || cloneButton.isSelected()) {
			return;
		}
		List repos = getCandidateRepositories();
		// With reopen selected and nothing chosen, or with no option selected at all, the
		// candidate list is empty and validation fails without a message.
		if (repos.isEmpty()) {
			throw new ValidationException();
		}
		for (RepositoryEntry repo : (List<RepositoryEntry>) repos) {
			if (repo.isOpened()) {
				// The message is given only while finishing; otherwise the exception is thrown
				// without one.
				if (closing) {
					throw new ValidationException("Select a not-yet-opened repository.");
				} else {
					throw new ValidationException();
				}
			}
		}
	}

	@Override
	protected void commit() {
		// A copy of the current candidates is kept, so later list changes do not alter the
		// committed choice.
		selectedRepositories = new HashSet(getCandidateRepositories());
		addExistingSelected = addExistingButton.isSelected();
		cloneSelected = cloneButton.isSelected();

		super.commit();
	}

	@Override
	protected void finishPressed() {
		// Set before the superclass handles the press, so validation run during finishing can
		// report its message.
		closing = true;
		super.finishPressed();
	}

	@Override
	protected void setInitialFocus() {
		// With at least one entry, the first one is selected and the list is focused; otherwise
		// the superclass chooses the initial focus.
		if (repositoryList.getItemCount() > 0) {
			repositoryList.selectFirst();
			repositoryList.setFocus();
		} else {
			super.setInitialFocus();
		}
	}

	// Fails with IllegalStateException until commit has stored a set.
	public Set getSelectedRepositories() {
		Set result = selectedRepositories;
		if (result == null) {
			throw new IllegalStateException(String.format("@NotNull method must not return null"));
		}
		return result;
	}

	public boolean isAddExistingSelected() {
		return addExistingSelected;
	}

	public boolean isCloneSelected() {
		return cloneSelected;
	}

	// Only the reopen option yields repositories; add and clone give an empty list.
	private List getCandidateRepositories() {
		if (reopenButton.isSelected()) {
			return repositoryList.getSelectedItems();
		} else {
			return Collections.emptyList();
		}
	}

	final void refreshRepositories() {
		// The manager's repositories are copied so entries can be removed through the iterator,
		// and the manager's order is kept.
		List repositories = new ArrayList(manager.getRepositories());

		int nonFavoriteCount = 0;
		// Opened repositories are dropped and favorites always kept. Non-favorites are kept in
		// manager order until maxNonFavorite have been counted. For example, with a cap of 5 and a
		// list of one opened, one favorite and six others, the list keeps the favorite and the
		// first five others.
		for (Iterator iterator = repositories.iterator(); iterator.hasNext(); ) {
			final RepositoryEntry repo = (RepositoryEntry) iterator.next();
			if (repo.isOpened()) {
				iterator.remove();
			} else if (repo.isFavorite()) {
				// Never remove favorites
			} else if (nonFavoriteCount < maxNonFavorite) {
				// Keep up to maxNonFavorite non-favorites
				nonFavoriteCount++;
			} else {
				// Remove other non-favorites from list
				iterator.remove();
			}
		}

		repositoryList.setItems(repositories);
		// An empty list forces the add option and disables both the reopen option and the list.
		if (repositoryList.getItemCount() == 0) {
			addExistingButton.select();
			reopenButton.setEnabled(false);
			repositoryList.setEnabled(false);
		} else {
			reopenButton.setEnabled(true);
			// Any non-empty refresh, including one triggered by a manager event, selects reopen
			// again.
			reopenButton.select();
			repositoryList.setEnabled(true);
		}

		// Runs on both branches, so the wizard buttons follow the new selection.
		updateButtons();
	}

	private void bindButtons(ChangeBinder binder) {
		binder.bind(addExistingButton, this);
		binder.bind(cloneButton, this);
		binder.bind(reopenButton, this);
	}
}
