/*
 * Keeps an ordered list of root items, duplicates allowed, and answers lookups over it: the set of
 * their files and the item for a given absolute path. Statically, it finds which root items of the
 * involved repositories match a given set of items. Repository identity is checked with ==, so two
 * repository objects for one directory count as different.
 */
package norterex;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class RootItemList {
    private final List items = new ArrayList();

    /**
     * For each distinct repository among items, keeps those of its own root items that match, in
     * default mode, an input item of the same repository. Example: items {A} with repository R
     * whose roots are [A', B], where A matches A', give {A'}; B is dropped. Items without a
     * repository contribute nothing.
     */
    public static Set findRepositories(final Set items) {
        if (items == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }

        final Set result = new HashSet();

        for (final Iterator I1 = collectRepositories(items).iterator(); I1.hasNext();) {
            final Repository repository = (Repository)I1.next();
            for (final Iterator I2 = repository.getRootItems().iterator(); I2.hasNext();) {
                final RootItem searchFor = (RootItem)I2.next();
                for (final Iterator I3 = items.iterator(); I3.hasNext();) {
                    final RootItem rootItem = (RootItem)I3.next();
                    if ((rootItem.getRepository() == repository)) {
                        if (rootItem.withMode(Mode.DEFAULT).matches(searchFor.withMode(Mode.DEFAULT))) {
                            result.add(searchFor);
                        }
                    }
                }
            }
        }

        return result;
    }

    public Set getRoots() {
        final Set result = new HashSet();
        for (final Iterator I = items.iterator(); I.hasNext();) {
            final RootItem rootItem = (RootItem)I.next();
            // Files are collected into a HashSet, so items sharing a file yield one entry.
            result.add(rootItem.getFile());
        }

        if (result == null) {
            throw new IllegalStateException(String.format("@NotNull method must not return null"));
        }
        else {
            return result;
        }
    }

    public void add(final RootItem item) {
        if (item == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }

        items.add(item);
    }

    public void remove(final RootItem item) {
        items.remove(item);
    }

    public RootItem find(final File file) {
        if (file == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }

        for (final Iterator I = items.iterator(); I.hasNext();) {
            final RootItem rootItem = (RootItem)I.next();
            // Absolute paths are compared as strings, so paths differing in case or in . or ..
            // steps do not match; the first match wins.
            if (rootItem.getFile().getAbsolutePath().equals(file.getAbsolutePath())) {
                return rootItem;
            }
        }

        return null;
    }

    private static Set collectRepositories(final Collection items) {
        final Set repositories = new HashSet();

        for (final Iterator I = items.iterator(); I.hasNext();) {
            final RootItem rootItem = (RootItem)I.next();
            final Repository repository = rootItem.getRepository();
            if (repository == null) {
                continue;
            }

            repositories.add(repository);
        }

        return repositories;
    }
}
