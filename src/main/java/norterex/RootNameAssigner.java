/*
 * Gives each repository a display name: its directory name when no other repository shares that
 * name, otherwise its normalized absolute path. A unique name also records the path in
 * fallbackNameMap, while an ambiguous one puts only the path into nameMap. Roots are processed in
 * RootComparator's file order, which fixes the order of the puts.
 */
package norterex;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RootNameAssigner {
    public static void assignNames(
        final Collection roots, final Map nameMap,
        final Map fallbackNameMap
    ) {

        if (roots == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "0"));
        }
        if (nameMap == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "1"));
        }
        if (fallbackNameMap == null) {
            throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null", "2"));
        }

        final Pathnames pathnames = Pathnames.getInstance();

        final List sortedRoots = new ArrayList(roots);
        Collections.sort(sortedRoots, new RootComparator());

        for (final Iterator I = sortedRoots.iterator(); I.hasNext();) {
            final Repository root = (Repository)I.next();

            final String name = chooseName(root, roots);
            final String fallbackName = pathnames.normalize(root.getFile().getAbsolutePath());
            if (name != null) {
                nameMap.put(root, name);
                fallbackNameMap.put(root, fallbackName);
            }
            else {
                nameMap.put(root, fallbackName);
            }
        }
    }

    private static String chooseName(final Repository root, final Collection roots) {
        final File file = root.getFile();
        String name = file.getName();
        // A root with an empty name, such as a file system root, uses its whole path instead.
        if (name.length() == 0) {
            name = file.getPath();
        }

        for (final Iterator I = roots.iterator(); I.hasNext();) {
            final Repository otherRoot = (Repository)I.next();
            if (otherRoot == root) {
                continue;
            }

            final File otherFile = otherRoot.getFile();
            final String otherName = otherFile.getName();
            // Other roots are compared by their plain name, without the path fallback. Example:
            // /a/proj and /b/proj both return null and get their full paths, while a lone /c/lib
            // gets "lib".
            if (ObjectUtil.equal(name, otherName)) {
                return null;
            }
        }

        return name;
    }
}
