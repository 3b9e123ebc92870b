/*
 * Adapts RepositoryListener events to a Watcher, the only state it holds; a null argument in any
 * callback raises IllegalArgumentException.
 */
package norterex;

/**
 * Only repositoryClosing reaches the watcher. The other callbacks only check their arguments.
 */
class ListenerAdapter implements RepositoryListener {
    /**
     * Not owned here: the adapter never starts or stops it and only calls update.
     */
    final Watcher watcher;

    /**
     * The watcher is not checked for null; a null one fails only when a repository closes, with a
     * NullPointerException.
     */
    ListenerAdapter(final Watcher watcher) {
        super();
        this.watcher = watcher;
    }

    @Override
    public void repositoryOpened(final Repository item) {
        if (item == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }

    }

    @Override
    public void repositoryChanged(final RepositoryChangeEvent event) {
        if (event == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }

    }

    @Override
    public void stateChanged(final RepositoryStateEvent notice) {
        if (notice == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }

    }

    @Override
    public void repositoryClosing(final Repository repository, final RepositoryCache cachedState) {
        if (repository == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }
        // Both arguments are checked before update, so a null one throws and the watcher is not
        // updated.
        if (cachedState == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
        }

        // Called for every closing repository, whatever its cached state.
        watcher.update();
    }
}
