/*
 * Orders dependency nodes by ascending position; equal positions compare as zero.
 */
package norterex;

import java.util.Comparator;

/**
 * Orders DependencyNodes by position.
 */
final class NodeComparator implements Comparator<DependencyNode> {
	@Override
	public int compare (DependencyNode n1, DependencyNode n2) {
		// Integer.compare cannot overflow, as a subtraction of positions could.
		return Integer.compare (n1.position, n2.position);
	}
}
