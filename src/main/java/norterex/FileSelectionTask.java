/*
 * A task that runs the owning action's tool for one selection, with the repository root path taken
 * from file when it is non-null. RunToolAction submits it from runWithFile for tools that are not
 * selection-only; file is the item's root file, possibly null, or the chosen file itself. Unlike
 * FileMapTask it reports one file, the one behind the selection's root, so selection must not be
 * null here.
 */
package norterex;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

class FileSelectionTask implements Task {
    final Selection selection;
    final File file;
    final RunToolAction owner;

    FileSelectionTask(final RunToolAction owner, final Selection selection, final File file) {
        this.owner = owner;
        this.selection = selection;
        this.file = file;
    }

    @Override
    public Set getFiles() {
        // Collections.singleton returns an immutable one-element set.
        Set files = Collections.singleton(selection.getRootFile().getFile());
        if (files == null) {
            throw new IllegalStateException(String.format("@NotNull method must not return null"));
        }
        else {
            return files;
        }
    }

    @Override
    public Outcome execute(final Object parameter, final TaskContext context, final TaskCallback callback, final Progress progress, final Output output) {

        if (parameter == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }
        if (context == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
        }
        if (callback == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "2"));
        }
        if (progress == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "3"));
        }
        if (output == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "4"));
        }

        // Each execute builds a fresh map, so this run shares no option values with other tasks.
        final Map rootPathMap = owner.createRootPathMap(file);

        owner.toolRunner.execute(
            selection, owner.tool, rootPathMap, context.getConfig(), owner.environment
        );

        return null;
    }
}
