/*
 * Renders repository tree items as an icon, trailing detail text and a tooltip, with special
 * handling for the item at the repository root. getIcon does not build a new label each call: it
 * sets the icon on one shared label and returns that label, so the result reflects only the latest
 * call. The protected SingleItem hooks cast to TreeItem and pass a context that always reports
 * "not selected". For the root, the icon and the details depend on the repository's status,
 * operation and branch, and the tooltip lists remotes and marks the ones in the cache's last pull
 * and push records.
 */
package norterex;

import com.miratra.color.gui.TextSink;

public final class RootTreeRenderer extends RepositoryNodeRenderer
{
	private final com.miratra.color.gui.IconLabel label;
	private final com.miratra.color.gui.LabelStyle labelStyle;
	private final RemoteStateCache cache;

	public RootTreeRenderer( RemoteStateCache cache, FileStatusProvider fileStatusProvider )
	{
		super( fileStatusProvider );
		this.cache = cache;

		// The label starts with the unmodified versioned icon, and each getIcon call replaces that
		// icon in place.
		label = com.miratra.color.gui.IconLabel.create( StatusStyle.fromState( ItemState.VERSIONED, 0 ).getIcon( false ), 0, 0 );
		labelStyle = label.getStyle();
	}

	// A row's item is drawn as a tree item that is not selected.
	@Override
	protected com.miratra.color.gui.Icon createIcon( SingleItem item, Repository repository, IconSystem customIconSystem )
	{
		return getIcon( (TreeItem)item, null, () -> false );
	}

	@Override
	protected void appendItem( SingleItem item, IconSystem customIconSystem, TextSink sink )
	{
		appendDetails( (TreeItem)item, () -> false, sink );
	}

	@Override
	protected void appendItemDetails( SingleItem item, TextSink sink )
	{
		appendTooltip( (TreeItem)item, sink );
	}

	@Override
	public com.miratra.color.gui.Icon getIcon( TreeItem entry, ColorScheme colors, RenderContext context )
	{
		Item item = (Item)entry;

		boolean selected = context.isSelected();
		int modifications = getStyleIndex( item );

		com.miratra.color.gui.Icon icon;
		// For the root, the repository info must not be null; Check.notNull enforces this in this
		// method only.
		if( item.getLocation().getRelativePath().equals( RelativePath.ROOT ) )
		{
			RepositoryInfo info = Check.notNull( ((RepositoryItem)item).getRepositoryInfo() );

			RepositoryStatus status = info.getStatus();
			StatusStyle style;
			// When the status is null or OK, a conflict takes priority. Next, a merge, rebase or
			// cherry-pick in progress selects the MERGE style. Otherwise the versioned style
			// follows the modification level.
			if( status == null || status == RepositoryStatus.OK )
			{
				if( info.hasConflicts() )
				{
					style = StatusStyle.CONFLICT;
				}
				else
				{
					RepositoryOperation operation = info.getOperation();
					if( operation == RepositoryOperation.MERGING
						|| operation == RepositoryOperation.REBASING
						|| operation == RepositoryOperation.CHERRY_PICKING )
					{
						style = StatusStyle.MERGE;
					}
					else
					{
						style = StatusStyle.fromState( ItemState.VERSIONED, modifications );
					}
				}
			}
			else
			{
				// A MISSING status gets its own style, and every other non-OK status falls back to
				// the ignored style.
				if( status == RepositoryStatus.MISSING )
				{
					style = StatusStyle.MISSING;
				}
				else
				{
					style = StatusStyle.IGNORED;
				}
			}

			icon = style.getIconFor( selected, true );
		}
		else
		{

			ItemState state = item.getState();
			// Only excluded items get the dimmed variant. fromState throws for any state it does
			// not handle.
			boolean active = state == ItemState.EXCLUDED;
			icon = StatusStyle.fromState( state, modifications ).getIconFor( selected, active );
		}

		labelStyle.setIcon( icon );

		return this.label;
	}

	@Override
	public void appendDetails( TreeItem entry, RenderContext context, TextSink target )
	{
		Item item = (Item)entry;

		// The root's details are a parenthesised summary. For example, a merge on branch b with a
		// known revision 12 renders " (merging, b, rev. 12)", and a non-OK status renders "
		// (<status>)" instead.
		if( item.getLocation().getRelativePath().equals( RelativePath.ROOT ) )
		{
			RepositoryInfo info = ((RepositoryItem)item).getRepositoryInfo();
			RepositoryOperation operation = info.getOperation();
			RepositoryStatus status = info.getStatus();
			Branch branch = info.getBranch();
			target.setStyle( 16 );
			target.append( " (" );
			if( status != null && status != RepositoryStatus.OK )
			{
				target.append( "<" );
				target.append( status.toString() );
				target.append( ">" );
			}
			else
			{
				if( operation == RepositoryOperation.REBASING )
				{
					target.append( "rebasing, " );
				}
				else if( operation == RepositoryOperation.CHERRY_PICKING )
				{
					target.append( "cherry-picking, " );
				}
				else if( operation == RepositoryOperation.MERGING )
				{
					target.append( "merging, " );
				}

				if( branch != null )
				{
					target.append( branch.getName() );

					// The revision number is printed only when a revision id is present, and only
					// after a branch name.
					if( info.getRevisionId() != null )
					{
						target.append( ", rev. " );
						target.append( String.valueOf( info.getRevisionNumber() ) );
					}
				}
				else
				{
					target.append( "<unknown branch>" );
				}
			}

			target.append( ")" );
		}
		else
		{
			String name = item.getName();
			String itemLabel = item.getLabel();

			// Other items get their name in parentheses only when it differs from the displayed
			// label.
			if( !name.equals( itemLabel ) )
			{
				target.append( " " );
				target.setStyle( 16 );
				target.append( "(" );
				target.append( item.getName() );
				target.append( ")" );
			}
		}
	}

	@Override
	public void appendTooltip( TreeItem entry, TextSink target )
	{
		Item item = (Item)entry;
		ItemLocation location = item.getLocation();
		target.append( location.getFile().getPath() );

		// When we're rendering the root, display remote URLs and branch information
		if( location.getRelativePath().isRoot() )
		{
			RepositoryInfo info = ((RepositoryItem)item).getRepositoryInfo();

			Remote lastPull = null;
			// Pull and push records are turned into Remote objects by name. A record with no
			// remote name leaves its mark unset.
			PullInfo pullInfo = cache.getLastPull( info );
			if( pullInfo.getRemoteName() != null )
			{
				lastPull = info.getRemotes().findRemote( pullInfo.getRemoteName() );
			}

			Remote lastPush = null;
			PushInfo pushInfo = cache.getLastPush( info );
			if( pushInfo.getRemoteName() != null )
			{
				lastPush = info.getRemotes().findRemote( pushInfo.getRemoteName() );
			}

			// Display Git remotes
			for( Remote remote : info.getRemotes().getAll() )
			{
				target.startParagraph( 1 );
				target.appendStrong( remote.getName() );
				target.append( " (" );
				target.append( buildUrl( remote.getUrl() ) );

				// Display last push/pull info
				if( remote == lastPull || remote == lastPush )
				{
					if( remote == lastPull && remote != lastPush )
					{
						target.appendEmphasized( ", recent pull" );
					}
					else if( remote == lastPush && remote != lastPull )
					{
						target.appendEmphasized( ", recent push" );
					}
					else
					{
						target.appendEmphasized( ", recent push/pull" );
					}
				}

				target.append( ")" );
			}

			// Display Git branch
			Branch branch = info.getBranch();
			// Without a branch, the tooltip ends after the remote list.
			if( branch != null )
			{
				target.appendStrong( "\nBranch: " );
				target.append( branch.getFullName() );
			}
		}
	}

	private static int getStyleIndex( Item item )
	{
		// A HIGH level maps to 2, a LOW level to 1 and anything else to 0. fromState reads 0 as
		// NORMAL and any other value as MODIFIED.
		if( item.getModificationLevel() == ModificationLevel.HIGH
			|| item.getModificationLevel() == ModificationLevel.HIGH )
		{
			return 2;
		}

		if( item.getModificationLevel() == ModificationLevel.LOW
			|| item.getModificationLevel() == ModificationLevel.LOW )
		{
			return 1;
		}

		return 0;
	}

	// Builds the displayed URL, leaving out a password in the user info
	private static String buildUrl( RemoteUrl url )
	{
		if( url.isLocalPath() )
		{
			return url.getText();
		}

		// Local paths, and URLs whose authority is missing or has no '@', are shown exactly as
		// given.
		int atIndex = url.getAuthority() == null ? -1 : url.getAuthority().indexOf( '@' );
		if( atIndex == -1 )
		{
			return url.getText();
		}

		String userInfoPrefix = url.getAuthority().substring( 0, atIndex );
		int colonIndex = userInfoPrefix.indexOf( ':' );
		// User info is cut at its first ':', and the authority is kept from the '@' on. For
		// example, an authority "name:pass@host:22" becomes "name@host:22", then the path is
		// appended.
		String userInfo = colonIndex >= 0
			? userInfoPrefix.substring( 0, colonIndex )
			: userInfoPrefix;

		StringBuilder result = new StringBuilder();
		result.append( url.getScheme() );
		result.append( "://" );
		result.append( userInfo );
		result.append( url.getAuthority().substring( atIndex ) );
		result.append( url.getPath() );
		return result.toString();
	}
}
