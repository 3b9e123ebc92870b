package norterex;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * The Tools menu of the main window: the tools of the Tools preferences page, each run on the root
 * selected in the directories view, or on the files of setFiles in it; a tool that can not run on
 * them is disabled.
 */
final class ToolsMenu implements ToolEnvironment {
	private final MainWindow window;
	private final ApplicationData data;
	private final TaskRunner runner;
	private final ToolRunner toolRunner;
	private final RepositoryModel model = new RepositoryModel();
	private final List<RepositoryTaskPanel> panels = new ArrayList<RepositoryTaskPanel>();
	private Collection<File> files = Collections.emptyList();

	ToolsMenu(MainWindow window, ApplicationData data) {
		this.window = window;
		this.data = data;
		runner = new TaskRunner(new TaskQueue("norterex-tools"), window.getOutput(), this);
		toolRunner = new ToolRunner(window.getOutput());
		final Menu menu = window.addMenu("&Tools");
		menu.addListener(SWT.Show, e -> fill(menu));
	}

	/**
	 * The selected files of the selected root, for the tools to run on.
	 */
	void setFiles(Collection<File> files) {
		this.files = files;
	}

	private void fill(Menu menu) {
		for (MenuItem item : menu.getItems())
			item.dispose();
		for (RepositoryTaskPanel panel : panels)
			panel.refresh();
		panels.clear();
		for (Object tool : data.getDebugSettings().getTools())
			panels.add(new RepositoryTaskPanel((ToolDefinition)tool, model, this, null));
		final RootsPanel roots = window.getRootsPanel();
		final SingleItem root = roots != null && !roots.isDisposed() ? roots.getSelectedItem() : null;
		final List<TimedItem> items = new ArrayList<TimedItem>();
		for (File file : root != null ? files : Collections.<File>emptyList())
			items.add(new FileToolItem(root.getRoot(), file));
		model.update(new RepositorySession(root), () -> null, () -> items);
		for (RepositoryTaskPanel panel : panels)
			MainWindow.addItem(menu, panel.getName(), () -> run(panel)).setEnabled(panel.getTool().isEnabled());
		if (panels.isEmpty())
			MainWindow.addItem(menu, "No Tools (File > Preferences... > Tools)", () -> {}).setEnabled(false);
	}

	/**
	 * Runs the tool, after asking when the Options preferences say so.
	 */
	private void run(RepositoryTaskPanel panel) {
		if (!data.getSettingsModel().getGeneralOptions().getMiscOptions().isConfirmToolRun())
			panel.getTool().run();
		else
			new Dialog("Run Tool", "Run " + panel.getName() + "?", panel.getDescription(), "Run", false, null, window).open(new DialogListener() {
				@Override
				protected void execute() {
					panel.getTool().run();
				}
			});
	}

	@Override
	public Shell getShell() {
		return window.getShell();
	}

	@Override
	public TaskRunner getRunner() {
		return runner;
	}

	@Override
	public ToolRunner getOutputHandler() {
		return toolRunner;
	}
}
