/*
 * A simple task that runs a selection-only tool for one selection; runWithFile submits it without
 * a progress title. Unlike FileSelectionTask it takes the config from Settings.getInstance() and
 * uses the session given to execute rather than the owner's environment. The root path map comes
 * from rootPath.
 */
package norterex;

import java.io.File;

class SelectionTask implements SimpleTask {
    final Selection selection;
    final File rootPath;
    final RunToolAction owner;

    SelectionTask(final RunToolAction owner, final Selection selection, final File rootPath) {
        this.owner = owner;
        this.selection = selection;
        this.rootPath = rootPath;
    }

    @Override
    public Outcome execute(final Object parameter, final Progress progress, final Output output, final Session session) {

        if (parameter == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }
        if (progress == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
        }
        if (output == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "2"));
        }
        if (session == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "3"));
        }

        owner.toolRunner.execute(selection, owner.tool, owner.createRootPathMap(rootPath), Settings.getInstance(), session);
        // Returns a null outcome once the runner returns.
        return null;
    }
}
