package norterex;

import java.util.List;

/**
 * Gives the labels painted beside a node of the given style.
 */
public interface LabelProvider {
	List getLabelRows (NodeStyle style);

	/**
	 * The label after the others, or null.
	 */
	TrailingLabel getTrailingLabel (NodeStyle style);
}
