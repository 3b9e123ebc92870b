/*
 * Success action that VerifyExecutablesTask returns when every requested check passes. It runs the
 * task's onDone callback; in the preferences flow that callback is ProxyCheckCallback.
 */
package norterex;

class OnVerifiedAction implements UiAction {
    final VerifyExecutablesTask task;

    OnVerifiedAction(VerifyExecutablesTask task) {
        this.task = task;
    }

    @Override
    public void perform(Session session) {
        if(session == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        } else {
            this.task.onDone.run();
        }
    }
}
