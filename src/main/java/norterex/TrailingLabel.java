package norterex;

import com.miratra.color.gui.TextSink;

/**
 * A label painted after the ref labels of a node, with its own tooltip text.
 */
public interface TrailingLabel {
	String getText ();

	void appendTooltip (TextSink sink);
}
