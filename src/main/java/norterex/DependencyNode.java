package norterex;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * DependencyOrderer's node of one object: the dependencies it waits for, the nodes waiting for it,
 * and (group) its resolved dependencies with the first one first.
 */
final class DependencyNode {
	final Object value;
	boolean complete;
	int position;
	Object first;
	final List dependencies = new ArrayList ();
	final Set dependents = new HashSet ();
	final List group = new ArrayList ();

	DependencyNode (Object value) {
		this.value = value;
	}
}
