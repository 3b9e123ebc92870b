package norterex;

import com.miratra.color.gui.Icon;
import com.miratra.color.gui.TextSink;

/**
 * The status column: each item's icon, then the text its TextProvider gives.
 */
public abstract class IconColumn extends Column<Object> {
	private final TextProvider textProvider;

	protected IconColumn(TextProvider textProvider) {
		super("Status");
		this.textProvider = textProvider;
	}

	@Override
	public abstract Icon getIcon(Object item);

	@Override
	protected void render(Object item, TextSink sink) {
		sink.append(textProvider.getText(item));
	}

	@Override
	protected String getDisplayText(Object item) {
		return textProvider.getText(item);
	}
}
