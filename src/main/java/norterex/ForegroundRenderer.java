package norterex;

import com.miratra.color.gui.ColorProvider;

/**
 * The text color for a control, such as the hint color of a page's notes.
 */
public interface ForegroundRenderer extends ColorProvider {
}
