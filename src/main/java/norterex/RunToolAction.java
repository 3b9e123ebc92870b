/*
 * Decides whether a configured tool can run on the current selection and, when run, submits a task
 * that calls the tool runner. setSelection must be called first; it stores the targets and then
 * calls updateState. The constructor fixes two flags from the tool's option names: whether the
 * tool takes one target and whether it wants a repository root path. run picks a task from those
 * flags and the selection: SelectionTask or FileSelectionTask for single-selection tools and file
 * items, MultiFileTask for items under the selection-file option, and FileMapTask otherwise.
 */
package norterex;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"FieldCanBeLocal", "ClassWithoutToString"})
public final class RunToolAction extends ToolAction {
    public static final Option SELECTION_FILE = new Option(
        "selectionFile", "Selection File"
    );
    public static final Option REPOSITORY_ROOT_PATH = new Option(
        "repositoryRootPath", "Repository Root Path"
    );

    final ToolDefinition tool;
    private final TaskRunner taskRunner;
    final ToolRunner toolRunner;
    final Session environment;

    private final boolean singleSelection;
    private final boolean rootPathOption;

    private SingleItem singleItem;
    private FileItem fileItem;
    private Collection items;

    // Returns a new set on each call, in this order: file, repository, repository root path,
    // selection, selection file.
    public static LinkedHashSet getOptions() {
        final LinkedHashSet result = new LinkedHashSet();

        result.add(ToolDefinition.FILE);
        result.add(ToolDefinition.REPOSITORY);
        result.add(REPOSITORY_ROOT_PATH);

        result.add(ToolDefinition.SELECTION);
        result.add(SELECTION_FILE);

        return result;
    }

    public RunToolAction(
        final ToolDefinition tool, TaskRunner taskRunner, ToolRunner toolRunner, Session environment
    ) {

        this.tool = tool;
        this.taskRunner = taskRunner;
        this.toolRunner = toolRunner;
        this.environment = environment;

        final Set optionNames = tool.getConfig().getOptionNames();
        // Example: a selection-only tool, or a config naming the file, repository or selection
        // option, makes this true.
        this.singleSelection = tool.isSelectionOnly()
            || optionNames.contains(ToolDefinition.FILE.getName())
            || optionNames.contains(ToolDefinition.REPOSITORY.getName())
            || optionNames.contains(ToolDefinition.SELECTION.getName());
        this.rootPathOption = optionNames.contains(REPOSITORY_ROOT_PATH.getName());
    }

    @Override
    protected boolean isAvailable() {
        if (!super.isAvailable()) {
            return false;
        }

        // A single item needs an accepted name and, with the root path option, a root.
        if (singleItem != null) {
            if (!tool.accepts(singleItem.getName(), false)) {
                return false;
            }

            return !rootPathOption || singleItem.getRoot() != null;
        }
        else if (fileItem != null) {
            final File file = fileItem.getFile();
            return tool.accepts(file.getName(), false);
        }
        else {
            // items must be non-null here, so setSelection has to run before this method.
            if (items.isEmpty()) {
                return false;
            }

            if (singleSelection) {
                if (items.size() != 1) {
                    return false;
                }

                // Items are cast to TimedItem here but to ToolItem in run, so the list must hold
                // TimedItem.
                final TimedItem item = (TimedItem)items.iterator().next();
                if (!tool.accepts(item.getName(), true)) {
                    return false;
                }

                return !rootPathOption || item.getRoot() != null;
            }
            else {
                // Every item must be accepted. runForItems needs each item's root, and with the
                // root path option one root for all items.
                final Set roots = new HashSet();
                for (final Iterator I = items.iterator(); I.hasNext();) {
                    final TimedItem timedItem = (TimedItem)I.next();
                    if (!tool.accepts(timedItem.getName(), true)) {
                        return false;
                    }
                    roots.add(timedItem.getRoot() != null ? timedItem.getRoot().getFile() : null);
                }

                // Without the selection-file option any accepted non-empty list is available.
                // Example with it: two items under /r1 and one under /r2 give roots {/r1, /r2},
                // which is available without the root path option and unavailable with it; a
                // rootless item adds null and always fails.
                return !tool.getConfig().getOptionNames().contains(SELECTION_FILE.getName())
                    || !roots.contains(null) && (!rootPathOption || roots.size() == 1);
            }
        }
    }

    @Override
    protected void run() {
        if (singleSelection) {
            if (singleItem != null) {
                runForItem(singleItem);
            }
            else if (fileItem != null) {
                runForFile(fileItem.getFile());
            }
            else {
                // With a list, single-selection tools run only when it holds exactly one item;
                // otherwise nothing is submitted.
                if (items.size() == 1) {
                    runForItem((ToolItem)items.iterator().next());
                }
            }
        }
        else {
            final Set optionNames = tool.getConfig().getOptionNames();
            // With the selection-file option every chosen item goes into one MultiFileTask, while
            // a file item still runs alone; without that option the tool runs once through
            // runForRootPath.
            if (optionNames.contains(SELECTION_FILE.getName())) {
                if (singleItem != null) {
                    runForItems(Collections.singleton(singleItem));
                }
                else if (fileItem != null) {
                    runForFile(fileItem.getFile());
                }
                else {
                    if (items.size() > 0) {
                        runForItems(items);
                    }
                }
            }
            else {
                runForRootPath();
            }
        }
    }

    // items must not be null; singleItem and fileItem are kept only when items is empty, so a
    // non-empty list always takes precedence.
    public void setSelection(final SingleItem singleItem, final FileItem fileItem, final Collection items) {
        this.singleItem = items.isEmpty() ? singleItem : null;
        this.fileItem = items.isEmpty() ? fileItem : null;
        this.items = items;

        updateState();
    }

    private void runForRootPath() {
        Selection selection;
        if (singleItem != null) {
            selection = singleItem.getSelection();
        }
        else if (fileItem != null) {
            selection = SelectionFactory.create(fileItem.getFile(), Mode.DEFAULT);
        }
        else if (items.size() == 1) {
            selection = ((ToolItem)items.iterator().next()).getSelection();
        }
        else {
            // Several items share no single selection, so the task gets null.
            selection = null;
        }

        File rootPath;
        // A single item's root file is used whether or not the root path option is set; a file
        // item gives its own file only with that option.
        if (singleItem != null) {
            rootPath = findCommonFile(Collections.singleton(singleItem));
        }
        else if (fileItem != null) {
            rootPath = rootPathOption ? fileItem.getFile() : null;
        }
        else {
            rootPath = findCommonFile(items);
        }

        taskRunner.submit(new FileMapTask(this, rootPath, selection), createProgressTitle());
    }

    private void runForItem(final ToolItem item) {
        // The root path is the item's root file, or null when the item has no root.
        runWithFile(item.getSelection(), findCommonFile(Collections.singleton(item)));
    }

    private void runForFile(final File file) {
        runWithFile(SelectionFactory.create(file, Mode.DEFAULT), file);
    }

    private void runWithFile(final Selection selection, final File rootPath) {
        // Selection-only tools get no progress title.
        if (tool.isSelectionOnly()) {
            // SelectionTask takes its config from Settings and its session from the task, while
            // FileSelectionTask takes them from the task context and this action's environment.
            taskRunner.submit(new SelectionTask(this, selection, rootPath));
        }
        else {
            taskRunner.submit(new FileSelectionTask(this, selection, rootPath), createProgressTitle());
        }
    }

    private void runForItems(final Collection items) {
        final Set fileRoots = new HashSet();
        final List itemSelections = new ArrayList();
        for (final Iterator I = items.iterator(); I.hasNext();) {
            final ToolItem item = (ToolItem)I.next();
            // Every item needs a root here; for lists, isAvailable rejects rootless items whenever
            // this path would be taken.
            fileRoots.add(item.getRoot().getFile());
            itemSelections.add(item.getSelection());
        }

        // Example: roots {/r1} give rootPath /r1, while {/r1, /r2} give null, which is allowed
        // only without the root path option.
        Check.isTrue(!rootPathOption || fileRoots.size() == 1);
        final File rootPath = fileRoots.size() == 1 ? (File)fileRoots.iterator().next() : null;

        taskRunner.submit(new MultiFileTask(this, fileRoots, rootPath, itemSelections), createProgressTitle());
    }

    // Returns a new map on each call. It is empty when rootPath is null, so the tool receives no
    // root path value and runs in the selected directory.
    final Map createRootPathMap(final File rootPath) {
        Map rootPathMap = new HashMap();
        if (rootPath != null) {
            REPOSITORY_ROOT_PATH.putValue(rootPath.getAbsolutePath(), rootPathMap);
        }

        return rootPathMap;
    }

    private TaskTitle createProgressTitle() {
        return new TaskTitle("Tool " + tool.getName());
    }

    // Roots are compared by identity. Example: items under one root object give its file, while an
    // empty collection, any rootless item or two different root objects give null.
    private File findCommonFile(final Collection items) {
        FileSource commonRoot = null;
        for (final Iterator I = items.iterator(); I.hasNext();) {
            final ToolItem item = (ToolItem)I.next();

            final FileSource root = item.getRoot();
            if (root == null) {
                return null;
            }

            if (commonRoot == null) {
                commonRoot = root;
            }
            else {
                if (commonRoot != root) {
                    return null;
                }
            }
        }

        return commonRoot != null ? commonRoot.getFile() : null;
    }
}
