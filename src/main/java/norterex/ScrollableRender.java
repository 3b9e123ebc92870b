/*
 * Renders into a text sink for a viewport and returns a flag.
 */
package norterex;

import com.miratra.color.gui.TextSink;

interface ScrollableRender {
	boolean render (TextSink sink, Viewport viewport);
}
