/*
 * Dialog callback that, when executed, deletes the comments it was given through its owning
 * action's source in one deleteAll call.
 */
package norterex;

import java.util.List;

class DeleteCommentsTask extends DialogListener
{
	final List comments;
	final DeleteCommentsAction owner;

	DeleteCommentsTask( DeleteCommentsAction owner, List comments )
	{
		this.owner = owner;
		this.comments = comments;
	}

	@Override
	protected void execute()
	{
		owner.source.deleteAll( comments );
	}
}
