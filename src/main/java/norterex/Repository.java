package norterex;

import java.io.File;

@SuppressWarnings({"ClassWithoutToString"})
public abstract class Repository extends Item {
    private final File directory;

    // The null checks run after the super constructor, which sees the arguments unchecked. gitDir
    // is not checked, so getDirectory may return null.
    protected Repository(final File file, final File gitDir, final Settings settings, final boolean temp) {
        super(file, settings, temp);

        if (file == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }
        if (settings == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "2"));
        }

        this.directory = gitDir;
    }

    public final File getDirectory() {
        return directory;
    }
}
