package norterex;

import com.miratra.color.gui.TextSink;

/**
 * A column of text. Subclasses give the text with getText (or textOf, the same) and may write the
 * cell themselves with render (or paint, the same); a null text leaves the cell empty.
 */
public abstract class TextColumn extends Column<Object> {
	protected TextColumn(String label) {
		super(label);
	}

	protected String getText(Object item) {
		return null;
	}

	protected String textOf(Object item) {
		return getText(item);
	}

	@Override
	protected void render(Object item, TextSink sink) {
		paint(item, sink);
	}

	protected void paint(Object item, TextSink sink) {
		final String text = textOf(item);
		if (text != null)
			sink.append(text);
	}

	@Override
	protected String getDisplayText(Object item) {
		return textOf(item);
	}
}
