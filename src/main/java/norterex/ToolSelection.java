/*
 * Pairs a required root with a required mode, both checked at construction and fixed afterwards.
 * The name is the mode's key and the display name its label from ModeLabels, while the file is
 * resolved from the root for that mode. Each getter rejects a null result with
 * IllegalStateException.
 */
package norterex;

import java.io.File;

public class ToolSelection
        implements Selection {
    private final Root rootFile;
    private final Mode mode;

    public ToolSelection(final Root rootFile, final Mode mode) {
        super();

        if (rootFile == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }

        if (mode == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
        }

        this.rootFile = rootFile;
        this.mode = mode;
    }

    @Override
    public boolean equals(final Object object) {
        // equals and hashCode both throw, so instances must not be compared with equals or stored
        // in hash-based collections; adding them to an ArrayList is fine.
        throw new NotSupportedException();
    }

    @Override
    public int hashCode() {
        throw new NotSupportedException();
    }

    @Override
    public String toString() {
        // Example: a root printing as r and a mode printing as M give "[r] M".
        return "[" + rootFile + "] " + mode;
    }

    @Override
    public Root getRootFile() {
        final Root root = rootFile;
        if (root == null) {
            throw new IllegalStateException(String.format("@NotNull method must not return null"));
        }
        else {
            return root;
        }
    }

    @Override
    public String getName() {
        final String name = mode.getKey();
        if (name == null) {
            throw new IllegalStateException(String.format("@NotNull method must not return null"));
        }
        else {
            return name;
        }
    }

    @Override
    public String getDisplayName() {
        final String displayName = ModeLabels.getLabel(mode);
        if (displayName == null) {
            throw new IllegalStateException(String.format("@NotNull method must not return null"));
        }
        else {
            return displayName;
        }
    }

    @Override
    public File getFile() {
        // The cast throws ClassCastException when the root is not also a FileSource.
        final File file = ((FileSource)rootFile).resolve(mode);
        if (file == null) {
            throw new IllegalStateException(String.format("@NotNull method must not return null"));
        }
        else {
            return file;
        }
    }

    @Override
    public Mode getMode() {
        final Mode result = mode;
        if (result == null) {
            throw new IllegalStateException(String.format("@NotNull method must not return null"));
        }
        else {
            return result;
        }
    }
}
