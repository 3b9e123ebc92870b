/*
 * Holds a selection of file entries and answers questions about it. The constructor walks the
 * entries once, gathering their statuses into a StateSet and working out whether all or any of
 * them have duplicates. Later queries read those cached results, so changing the passed collection
 * afterwards does not update them. The single-entry accessors return null unless exactly one entry
 * is held.
 */
package norterex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemCollection implements EntrySelection
{
	private final Collection entries;
	private final StateSet stateSet;
	private final boolean allDuplicate;
	private final boolean anyDuplicate;

	public ItemCollection( Collection entries )
	{
		this.entries = entries;
		this.stateSet = new StateSet();

		// Starting from size > 0 makes an empty collection report "not all duplicate". With
		// entries [dup, dup] the loop gives all = true and any = true; with [dup, plain] it gives
		// all = false and any = true.
		boolean allDuplicate = entries.size() > 0;
		boolean anyDuplicate = false;

		for( FileEntry entry : (Collection<FileEntry>)entries )
		{
			stateSet.add( entry.getStatus() );

			boolean duplicate = entry.hasDuplicates();
			allDuplicate &= duplicate;
			anyDuplicate |= duplicate;
		}

		this.allDuplicate = allDuplicate;
		this.anyDuplicate = anyDuplicate;
	}

	public FileEntry getSingleEntry()
	{
		if( entries.size() != 1 )
		{
			return null;
		}

		return (FileEntry)entries.iterator().next();
	}

	@Override
	@NotNull
	public Collection getEntries()
	{
		// This is a read-only view over the collection passed in, not a copy, so callers see later
		// changes made by whoever owns that collection.
		return Collections.unmodifiableCollection( entries );
	}

	public boolean isSingleEntry()
	{
		return entries.size() == 1;
	}

	public boolean isEmpty()
	{
		return entries.isEmpty();
	}

	@Override
	public boolean hasEntries()
	{
		return entries.size() > 0;
	}

	public boolean isAllDuplicate()
	{
		return allDuplicate;
	}

	@Override
	public Collection getRevisions()
	{
		// EntryFilter accepts every state, so this lists one revision per entry in iteration
		// order, and repeated revisions are kept.
		return new ArrayList( mapToRevisions( new EntryFilter( this ) ) );
	}

	public boolean hasDuplicate()
	{
		return anyDuplicate;
	}

	@Nullable
	public FileRevision getSingleRevision()
	{
		if( entries.size() != 1 )
		{
			return null;
		}

		return ((FileEntry)entries.iterator().next()).getRevision();
	}

	@Nullable
	public FileStatus getSingleStatus()
	{
		if( entries.size() != 1 )
		{
			return null;
		}

		return ((FileEntry)entries.iterator().next()).getStatus();
	}

	public int getEntryCount()
	{
		return entries.size();
	}

	public boolean containsAnyState( Set states )
	{
		// An empty selection answers false before the state set is consulted.
		return entries.isEmpty()
			? false
			: stateSet.containsAny( states );
	}

	public List filterEntries( FileStateFilter filter )
	{
		List result = new ArrayList();
		for( FileEntry entry : (Collection<FileEntry>)entries )
		{
			// A null filter keeps every entry.
			if( filter != null && !filter.accept( entry.getFileState() ) )
			{
				continue;
			}

			result.add( entry );
		}

		return result;
	}

	private Collection mapToRevisions( FileStateFilter filter )
	{
		List filtered = filterEntries( filter );

		Collection result = new ArrayList( filtered.size() );
		for( FileEntry entry : (List<FileEntry>)filtered )
		{
			result.add( entry.getRevision() );
		}

		return result;
	}

	@Override
	public TimedItem getSelectedEntry()
	{
		return getSingleEntry();
	}
}
