/*
 * A task that runs the owning action's tool once for one selection, with a root path map built
 * from file. RunToolAction submits it from runForRootPath, where selection is null unless there is
 * exactly one target and file may be null. getFiles always reports an empty set. execute checks
 * its arguments, then passes the selection, the owner's tool and environment, and the context's
 * config to the tool runner.
 */
package norterex;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

class FileMapTask implements Task {
    final File file;
    final Selection selection;
    final RunToolAction owner;

    FileMapTask(final RunToolAction owner, final File file, final Selection selection) {
        this.owner = owner;
        this.file = file;
        this.selection = selection;
    }

    @Override
    public Set getFiles() {
        Set files = Collections.<File>emptySet();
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

        final Map rootPathMap = owner.createRootPathMap(file);

        owner.toolRunner.execute(
            selection, owner.tool, rootPathMap, context.getConfig(), owner.environment
        );

        // Returns a null outcome once the runner returns.
        return null;
    }
}
