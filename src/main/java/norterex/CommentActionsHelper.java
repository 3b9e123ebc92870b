package norterex;

import org.eclipse.swt.graphics.Point;

import com.miratra.color.gui.ContextMenu;

final class CommentActionsHelper {
	/**
	 * An entry per comment of the arguments, made by the factory; with separate, apart from those
	 * before.
	 */
	static void open (Point location, ActionArgs args, ContextMenu menu, CommentActionFactory factory, boolean separate, Settings settings) {
		if (separate)
			menu.addSeparator ();
		for (Comment comment : args.comments ())
			menu.add (factory.createAction (factory.getLabelFor (comment), comment, new ActionContext (location), args));
	}
}
