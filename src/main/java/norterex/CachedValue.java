/*
 * Computes a string per file once and shares it across all instances through one static map keyed
 * by file. getValue answers from the map on a hit; otherwise it calls the subclass's compute and
 * stores a non-null result, or drops the entry for a null one. clearCache empties the map for
 * every instance.
 */
package norterex;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class CachedValue {
    /**
     * Keyed by file alone, so instances with equal files share one entry; a null file is a valid
     * HashMap key.
     */
    private static final Map cache = new HashMap();
    private final File file;
    private final ValueSource source;

    protected abstract String compute();

    public static void clearCache() {
        cache.clear();
    }

    public static boolean isBefore(final String actual, final String expected) {
        if (expected == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
        }

        // A null actual yields false here and in isAtOrAfter.
        return actual != null && Comparisons.compareStrings(actual, expected) < 0;
    }

    public static boolean isAtOrAfter(final String actual, final String expected) {
        if (expected == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
        }

        return actual != null && Comparisons.compareStrings(actual, expected) >= 0;
    }

    public CachedValue(final File file, final ValueSource source) {
        super();

        if (source == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
        }

        this.file = file;
        this.source = source;
    }

    public final File getFile() {
        return file;
    }

    public final ValueSource getSource() {
        return source;
    }

    public final boolean hasFile() {
        return file != null;
    }

    public final synchronized String getValue() {
        synchronized (cache) {
            final String cached = (String)cache.get(file);
            if (cached != null) {
                return cached;
            }
        }

        // compute runs outside the map lock, so another instance with the same file may compute at
        // the same time; the later put wins.
        final String computed = compute();
        synchronized (cache) {
            if (computed == null) {
                cache.remove(file);
                return null;
            }
            else {
                cache.put(file, computed);
                return computed;
            }
        }
    }
}
