/*
 * Wraps an SWT table with one column whose rows show items as text, colored by the renderer, and
 * hands back the items of the selected rows. The renderer must be set before initColumns reads its
 * title and before setItems draws rows. setItems keeps each item as its row's data so
 * getSelectedItems can return the items themselves.
 */
package norterex;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * A table of items in one column, each row written by the label provider.
 */
final class RepositoryList {
	private final Table table;
	private RowRenderer renderer = new RowRenderer("");
	private boolean multiSelect = true;

	RepositoryList(boolean header, Composite parent) {
		table = new Table(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		table.setHeaderVisible(header);
		// Single selection is enforced after the fact: when several rows end up selected, only the
		// row of this event stays selected.
		table.addListener(SWT.Selection, e -> {
			if (!multiSelect && table.getSelectionCount() > 1)
				table.setSelection((TableItem)e.item);
		});
	}

	void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
	}

	void setLabelProvider(RowRenderer renderer) {
		this.renderer = renderer;
	}

	void initColumns() {
		final TableColumn column = new TableColumn(table, SWT.NONE);
		column.setText(renderer.title);
		// The single column takes the table's client width on each resize, so it fills the table.
		table.addListener(SWT.Resize, e -> column.setWidth(table.getClientArea().width));
	}

	/**
	 * Stores the wanted size as widget data for the layout to read; height is rows times the row
	 * height, so 10 rows of 18 pixels give 180.
	 */
	void setPreferredSize(int rows, int width) {
		table.setData("width", width);
		table.setData("height", rows * table.getItemHeight());
	}

	Table getControl() {
		return table;
	}

	Table getComposite() {
		return table;
	}

	void setDefaultActionHandler(DefaultActionHandler handler) {
		table.addListener(SWT.DefaultSelection, e -> handler.performDefaultAction());
	}

	void addCommitListener(Runnable listener) {
		table.addListener(SWT.DefaultSelection, e -> listener.run());
	}

	void setItems(List items) {
		table.removeAll();
		for (Object item : items) {
			final TableItem row = new TableItem(table, SWT.NONE);
			final RootsPanel.PlainText text = new RootsPanel.PlainText();
			renderer.writeRepositoryLabel(item, text);
			row.setText(text.toString());
			row.setForeground(table.getDisplay().getSystemColor(renderer.createRowStyle(item).getColor()));
			row.setData(item);
		}
	}

	int getItemCount() {
		return table.getItemCount();
	}

	void selectFirst() {
		table.setSelection(0);
	}

	void setFocus() {
		table.setFocus();
	}

	void setEnabled(boolean enabled) {
		table.setEnabled(enabled);
	}

	List getSelectedItems() {
		final List items = new ArrayList();
		for (TableItem item : table.getSelection())
			items.add(item.getData());
		return items;
	}
}
