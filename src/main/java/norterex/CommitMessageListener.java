/*
 * Wraps a change listener so that each editor change first marks the panel as edited, which turns
 * an empty message's hint from "" into the prompt text, then forwards the context.
 */
package norterex;

class CommitMessageListener implements ChangeListener {
    final ChangeListener listener;
    final CommitMessagePanel panel;

    CommitMessageListener(final CommitMessagePanel panel, final ChangeListener listener) {
        this.panel = panel;
        this.listener = listener;
    }

    @Override
    public void onChange(final ValidationContext context) {
        if (context == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }

        panel.edited = true;
        listener.onChange(context);
    }
}
