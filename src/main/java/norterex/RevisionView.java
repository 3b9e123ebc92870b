/*
 * Declares a view of a RevisionModel: it is set up with a title source, a title mode, an action
 * handler and a callback, and can then refresh and change which items are selected.
 */
package norterex;

import java.util.Collection;
import java.util.List;

import com.miratra.color.gui.ActionHandler;

public interface RevisionView
{
	void initialize( TitleSource titleSource, TitleMode titleMode, ActionHandler handler, ViewCallback callback );

	RevisionModel getModel();

	void setSelectedItems( Collection selectedItems );

	void refresh();

	void select( List selectedItems, boolean gotoNext );
}
