/*
 * Orders repositories by getFile using Comparisons.compareFiles; compare casts both arguments, so
 * anything but a Repository throws ClassCastException.
 */
package norterex;

import java.util.Comparator;

final class RootComparator implements Comparator {
    public int compareRepositories(final Repository repository1, final Repository repository2) {
        return Comparisons.compareFiles(repository1.getFile(), repository2.getFile());
    }

    @Override
    public int compare(final Object object1, final Object object2) {
        return compareRepositories((Repository)object1, (Repository)object2);
    }
}
