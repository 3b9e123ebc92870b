package norterex;

import org.eclipse.swt.SWT;

import com.miratra.color.gui.RowStyle;
import com.miratra.color.gui.TextSink;

/**
 * Writes the rows of a RepositoryList; the title heads its column. By default a row is the item's
 * text in the list's color.
 */
class RowRenderer<T> {
	final String title;

	RowRenderer(String title) {
		this.title = title;
	}

	public RowStyle createRowStyle(T item) {
		return new RowStyle(SWT.COLOR_LIST_FOREGROUND);
	}

	protected void writeRepositoryLabel(T item, TextSink label) {
		label.append(repositoryLabel(item));
	}

	protected String repositoryLabel(T item) {
		return String.valueOf(item);
	}
}
