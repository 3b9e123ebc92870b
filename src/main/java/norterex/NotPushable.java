/*
 * UI action that PushOperation returns when a selected commit no longer passes the pushability
 * check. perform shows a warning in the currently active shell naming the commit id, and suggests
 * that the repository information was out of date.
 */
package norterex;

class NotPushable implements UiAction {
    final Commit commit;
    final PushOperation operation;

    NotPushable(PushOperation operation, Commit commit) {
        this.operation = operation;
        this.commit = commit;
    }

    @Override
    public void perform(Session session) {
        if(session == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        } else {
            // Only the commit is used here, and getActiveShell is read at perform time rather than
            // when the action was created.
            Dialogs.showWarning(Shells.getActiveShell(), "Commit " + this.commit.getId() + " is not pushable anymore.", "Probably you have invoked Push on outdated information."
                + " This may occur when invoking quickly after modifying the repository when the Refresh is still progressing.", false, session);
        }
    }
}
