/*
 * UI action that VerifyExecutablesTask returns when the hg check fails. The hg verifier reports
 * failure through the same GitException type. The error is shown against the hg path field, with
 * the exception message or a fixed fallback as the headline and the joined details below it.
 */
package norterex;

class HgVerifyFailure implements UiAction {
    final GitException exception;
    final VerifyExecutablesTask task;

    HgVerifyFailure(VerifyExecutablesTask task, GitException exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void perform(Session session) {
        if(session == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        } else {
            String msg = this.exception.getMessage();
            // getMessage can return null, so the fallback keeps the dialog from showing an empty
            // headline.
            if(msg == null) {
                msg = "Failed to verify the Hg executable.";
            }

            ValidationErrors.show(new ValidationException(this.task.page.paths.getHgField(), msg, TextUtils.join(this.exception.getDetails())), session);
        }
    }
}
