/*
 * A task that runs the owning action's tool once over several selections together.
 * RunToolAction.runForItems fills it: roots holds each item's root file, items the items'
 * selections in iteration order, and file the single shared root, or null when roots span more
 * than one. getFiles reports roots, and execute passes the whole selection list to the tool runner
 * with a root path map built from file.
 */
package norterex;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MultiFileTask implements Task {
    final Set roots;
    final File file;
    final List items;
    final RunToolAction owner;

    MultiFileTask(
        final RunToolAction owner, final Set roots, final File file, final List items
    ) {
        this.owner = owner;
        this.roots = roots;
        this.file = file;
        this.items = items;
    }

    @Override
    public Set getFiles() {
        // Returns the constructor's set itself rather than a copy, so changes to it show through.
        if (roots == null) {
            throw new IllegalStateException(String.format("@NotNull method must not return null"));
        }
        else {
            return roots;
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

        final Map rootPathMap = owner.createRootPathMap(file);

        owner.toolRunner.execute(
            items, owner.tool, rootPathMap, context.getConfig(), owner.environment
        );

        return null;
    }
}
