/*
 * Turns the panel's hint into a validation result: null passes, a blank hint fails with no
 * message, and any other hint fails carrying that text.
 */
package norterex;

class CommitMessageValidator implements Validator {
    final CommitMessagePanel panel;

    CommitMessageValidator(final CommitMessagePanel panel) {
        super();

        this.panel = panel;
    }

    @Override
    public void validate(final ValidationContext context)
            throws ValidationException {
        if (context == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }

        final String messageProblem = panel.getHint();
        if (messageProblem == null) {
            return;
        }

        // Before the user edits, getHint gives "", so an empty message fails without showing the
        // prompt.
        if (Texts.isBlank(messageProblem)) {
            throw new ValidationException();
        }
        else {
            throw new ValidationException(messageProblem);
        }
    }
}
