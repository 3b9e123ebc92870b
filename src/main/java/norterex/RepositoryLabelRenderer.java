/*
 * Renders rows of the welcome page's repository list. The label reads "Category > name (path)",
 * with the category prefix present only when the manager assigns one. The path is shortened by a
 * shared PathFormatter. repositoryLabel returns just the name.
 */
package norterex;

import org.eclipse.swt.SWT;

class RepositoryLabelRenderer extends RowRenderer<RepositoryEntry> {
	/**
	 * The formatter instance is fetched once, when the renderer is created, and reused for every
	 * row.
	 */
	private final PathFormatter formatter = PathFormatter.getInstance();
	final WelcomePage page;

	RepositoryLabelRenderer(WelcomePage page, String title) {
		this.page = page;
		super(title);
	}

	@Override
	public com.miratra.color.gui.RowStyle createRowStyle(RepositoryEntry repo) {
		if (repo == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		return super.createRowStyle(repo);
	}

	@Override
	protected void writeRepositoryLabel(RepositoryEntry repo, com.miratra.color.gui.TextSink label) {
		if (repo == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		if (label == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
		}
		RepositoryCategory category = page.manager.getCategory(repo);
		if (category != null) {
			// All spaces are stripped from the category name; for example, a category "My Work"
			// shows as "MyWork > ".
			label.append(StringUtil.replace(category.getName(), " ", ""));
			label.append(" > ");
		}

		label.append(repo.getName());
		// The colour changes only after the name has been appended.
		label.setColor(SWT.COLOR_DARK_GRAY);

		label.append(" (");
		// The absolute directory path is passed through formatter.shorten before it is shown in
		// parentheses.
		label.append(formatter.shorten(repo.getDirectory().getAbsolutePath()));
		label.append(")");
	}

	@Override
	protected String repositoryLabel(RepositoryEntry repo) {
		if (repo == null) {
			throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
		}
		return repo.getName();
	}
}
