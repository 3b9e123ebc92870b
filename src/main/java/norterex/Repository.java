package norterex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A repository: its working tree (getFile) and its .git or .hg directory (getDirectory).
 */
@SuppressWarnings({"ClassWithoutToString"})
public abstract class Repository implements Root, TreeEntry {
    private final File file;
    private final Settings settings;
    private final File directory;
    private final List rootItems = new ArrayList();
    private boolean favorite;

    // The fields are set before the null checks, which therefore see the arguments unchecked.
    // gitDir is not checked, so getDirectory may return null.
    protected Repository(final File file, final File gitDir, final Settings settings, final boolean temp) {
        this.file = file;
        this.settings = settings;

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

    @Override
    public Object getId() {
        return file.getPath();
    }

    @Override
    public File getFile() {
        return file;
    }

    public Settings getSettings() {
        return settings;
    }

    public boolean isGit() {
        return this instanceof GitRepository;
    }

    public boolean isFavorite() {
        return favorite;
    }

    void setFavorite(final boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * The roots of the directories view that show this repository.
     */
    public List getRootItems() {
        return rootItems;
    }
}
