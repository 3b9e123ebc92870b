/*
 * Contract the comments view uses to read, render, find, edit and delete comments, and to
 * subscribe to changes that trigger a table refresh.
 */
package norterex;

import java.util.List;

import com.miratra.color.gui.ChangeListener;
import com.miratra.color.gui.TextSink;

public interface CommentsSource extends ListModel
{
	List getComments();
	void render( RenderContext context, TextSink sink );
	String getTextOf( Comment item );
	boolean isEmpty();
	boolean canEdit( RenderContext context, Repository repository );
	boolean delete( Comment comment );
	/**
	 * deleteAll is the call DeleteCommentsTask makes from its execute method.
	 */
	boolean deleteAll( List comments );
	boolean update( Comment comment, String body );
	List find( CommentMatcher matcher );
	void addListener( ChangeListener listener );
}
