package norterex;

import java.util.List;

/**
 * How a row's node looks: the refs pointing at its commit (HEAD among them) give its labels.
 */
public final class NodeStyle {
	private final List<GitRef> refs;
	private final boolean head;

	public NodeStyle (List<GitRef> refs, boolean head) {
		this.refs = refs;
		this.head = head;
	}

	public List<GitRef> getRefs () {
		return refs;
	}

	public boolean isHead () {
		return head;
	}
}
