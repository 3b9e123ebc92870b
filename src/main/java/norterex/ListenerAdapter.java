package norterex;

/**
 * Only onEvent reaches the watcher. The other callbacks only check their arguments.
 */
class ListenerAdapter implements RepositoryListener {
    final Watcher watcher;

    ListenerAdapter(final Watcher watcher) {
        super();
        this.watcher = watcher;
    }

    @Override
    public void onItem(final Item item) {
        if (item == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }

    }

    @Override
    public void onNamedItem(final Named item) {
        if (item == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }

    }

    @Override
    public void onNotice(final Notice notice) {
        if (notice == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }

    }

    @Override
    public void onEvent(final Item item, final Event event) {
        if (item == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }
        if (event == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
        }

        // Called for every event, whatever the item or event kind.
        watcher.update();
    }
}
