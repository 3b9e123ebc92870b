/*
 * Builds and drives the commit message area: a text editor with a commit button, laid out by
 * buildControl. One createControl overload registers a validator that reads getHint; the other
 * applies a template and registers none. Every other public method uses the editor that
 * buildControl creates, so a createControl call must come first. The edited flag, set by
 * CommitMessageListener, decides whether an empty message gets a prompt or an empty hint.
 */
package norterex;

import com.miratra.color.gui.Panels;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

@SuppressWarnings({"FieldCanBeLocal", "ClassWithoutToString"})
public abstract class CommitMessagePanel {
    private TextEditor editor;
    private Button commitButton;

    boolean edited;
    boolean changed;

    protected abstract boolean isMessageEnabled();

    protected abstract void handleChange(final Change change);

    protected CommitMessagePanel() {
    }

    // Three outcomes: null when a message exists, so validation passes; the prompt text when the
    // message is null and the user has edited; and "" before any edit, which the validator turns
    // into a ValidationException without a message.
    public String getHint() {
        if (getMessage() != null) {
            return null;
        }

        return edited ? "Enter a commit message describing (the reason for) the commit." : "";
    }

    public final Control createControl(final Validations validations, final Composite parent) {

        if (validations == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }
        if (parent == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
        }

        final Control control = buildControl(null, false, parent);
        // The editor exists only after buildControl, so the validator is registered after it.
        validations.register(editor, new CommitMessageValidator(this));
        if (control == null) {
            throw new IllegalStateException(String.format("@NotNull method must not return null"));
        }
        else {
            return control;
        }
    }

    public final Control createControl(final Template template, final Composite parent) {

        if (template == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }
        if (parent == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
        }

        // Passes templateVisible true, which ends an extra layout row; no validator is registered
        // on this path.
        final Control control = buildControl(template, true, parent);
        if (control == null) {
            throw new IllegalStateException(String.format("@NotNull method must not return null"));
        }
        else {
            return control;
        }
    }

    public final void bindTo(final Binding binding) {
        if (binding == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }

        editor.bind(binding);
        binding.attach(commitButton);
    }

    public final void addChangeListener(final ChangeListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }

        // The wrapper sets edited before the caller's listener runs, so that listener already sees
        // the updated hint.
        editor.addListener(new CommitMessageListener(this, listener));
    }

    public final void setEditable(final boolean editable) {
        commitButton.setEnabled(editable);
        editor.setEnabled(editable);
    }

    public String getMessage() {
        return editor.getMessage();
    }

    public final void setMessage(final String message) {
        editor.setText(message);
        changed = true;
    }

    public final void setDefaultMessage(final String message) {
        if (message == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }

        // Does nothing once getMessage returns non-null, so an existing message is never replaced.
        if (getMessage() != null) {
            return;
        }

        setMessage(message);
        clear();
    }

    // Hook called from buildControl after initialize and before any template is set; overrides
    // should call this to keep the caret handler.
    protected void configureEditor(final TextEditor editor) {
        editor.getWidget().addCaretListener(new CaretHandler(this));
    }

    public final void clear() {
        editor.reset();
    }

    private Control buildControl(final Template template, final boolean templateVisible, final Composite parent) {
        if (parent == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "2"));
        }

        final Composite panel = Panels.createPanel(parent);

        editor = new TextEditor("Commit Message", true, 300, panel);
        editor.initialize();
        configureEditor(editor);
        if (template != null) {
            editor.setTemplate(template);
        }

        commitButton = Buttons.createButton(new ButtonHandler(this, editor.getWidget()), panel);

        final GridBuilder layout = GridBuilder.create(panel);
        layout.beginRow();
        layout.setWidth(100);
        layout.beginRow();
        // Only the template variant ends this row before currentRow is read.
        if (templateVisible) {
            layout.endRow();
        }

        final int row = layout.currentRow();
        // The editor control goes in column 0 and the button in column 2 of the same row; the
        // editor widget goes below them after endRow.
        layout.add(editor.getControl(), row, 0, 1, 1, false, true, true, true);
        layout.add(commitButton, row, 2, 1, 1, false, true, false, true);

        layout.endRow();

        layout.add(editor.getWidget(), layout.currentRow(), 0, 1, 3);

        return panel;
    }
}
