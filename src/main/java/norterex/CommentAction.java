/*
 * Redeclares run as abstract, so each action on comments must supply its own work.
 */
package norterex;

public abstract class CommentAction extends com.miratra.color.gui.Action {
	@Override
	protected abstract void run ();
}
