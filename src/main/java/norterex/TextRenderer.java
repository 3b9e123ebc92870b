/*
 * Appends the given text to the sink unchanged, with no styling.
 */
package norterex;

import com.miratra.color.gui.TextSink;

final class TextRenderer {
	static void draw (String text, Object item, TextSink sink) {
		sink.append (text);
	}
}
