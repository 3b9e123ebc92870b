package norterex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reports complete nodes to the listener in NodeComparator order, each once it has no dependencies
 * left. Incomplete nodes are spliced out, so their dependents link straight to their dependencies.
 */
public final class DependencyOrderer implements UpdateHandler {
    // Nodes by object, for objects not updated yet.
    private final Map entries;

    // Complete nodes in order, waiting for their dependencies.
    private final List pending;

    // Receives each pending node once it has no dependencies left.
    private final ResolveListener listener;

    /**
     * Every object gets a node up front, so isEmpty stays false until each one has been updated.
     */
    public DependencyOrderer(ResolveListener listener, Set objects) {
        this.listener = listener;

        this.entries = new HashMap();
        this.pending = new ArrayList();

        for (Object object : objects) {
            getNode(object);
        }
    }

    @Override
    public void update(Object version, int size, List children, boolean complete) throws GitException {
        DependencyNode node = getNode(version);
        node.complete = complete;
        node.position = size;
        // Holds the first child's object, or null when there are no children.
        node.first = children.size() > 0 ? children.get(0) : null;

        // Dependents must have a lower position than this node.
        for (DependencyNode dependent : (Set<DependencyNode>) node.dependents) {
            Check.isTrue(dependent.position < node.position);
        }

        // Only complete nodes may have multiple children.
        Check.isTrue(complete || children.size() <= 1);

        // Link the children as dependencies of this node.
        for (int i = 0; i < children.size(); ++i) {
            DependencyNode dependency = getNode(children.get(i));
            SortedLists.link(
                Collections.singletonList(dependency),
                node.dependencies,
                i == 0
            );
            dependency.dependents.add(node);
        }

        // The node is no longer looked up by its object.
        entries.remove(version);

        // The pending list stays sorted, so the release loop below can stop at the first blocked
        // node.
        if (complete) {
            // Queue this node in order.
            SortedLists.insert(
                pending,
                node,
                new NodeComparator(),
                false
            );

            // Release the dependents waiting for this node.
            for (DependencyNode dependent : new HashSet<DependencyNode>(node.dependents)) {
                Check.isTrue(dependent.dependencies.remove(node));
                node.dependents.remove(dependent);
                SortedLists.link(
                    Collections.singletonList(node),
                    dependent.group,
                    dependent.first == node.value
                );
            }
        } else {
            // Incomplete node: link its dependencies directly to its dependents.
            for (DependencyNode parent : (List<DependencyNode>) node.dependencies) {
                parent.dependents.remove(node);
                parent.dependents.addAll(node.dependents);
            }

            for (DependencyNode dependent : (Set<DependencyNode>) node.dependents) {
                // If the spliced node was the dependent's first, its own first child takes that
                // place, so first never points at an incomplete node.
                if (dependent.first == node.value) {
                    dependent.first = node.first;
                }

                // Keeps the removed node's position for the link call, where position 0 is
                // flagged.
                int index = dependent.dependencies.indexOf(node);
                Check.isTrue(index >= 0);
                dependent.dependencies.remove(index);
                SortedLists.link(
                    node.dependencies,
                    dependent.dependencies,
                    index == 0
                );
            }
        }

        // Report queued nodes whose dependencies are all resolved.
        while (pending.size() > 0) {
            DependencyNode next = (DependencyNode) pending.get(0);
            if (next.dependencies.isEmpty()) {
                listener.resolve(
                    next.value,
                    toObjects(next.group)
                );
                pending.remove(0);
            } else {
                break;
            }
        }
    }

    /**
     * True once every known object has been updated.
     */
    public boolean isEmpty() {
        return entries.isEmpty();
    }

    /**
     * Creates and registers a node on first lookup, so repeated lookups of one object share a
     * node.
     */
    private DependencyNode getNode(Object value) {
        DependencyNode node = (DependencyNode) entries.get(value);
        if (node == null) {
            node = new DependencyNode(value);
            entries.put(value, node);
        }
        return node;
    }

    private static List toObjects(List nodes) {
        List objects = new ArrayList();
        for (DependencyNode node : (List<DependencyNode>) nodes) {
            objects.add(node.value);
        }
        return objects;
    }
}
