/*
 * Gathers the items behind a set of tree nodes and answers state questions about them. The
 * constructor skips nodes without an item, so the item list and the state set cover only nodes
 * that carry one, while the full node collection is kept for collecting locations.
 * collectLocations walks every kept node's whole subtree.
 */
package norterex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class ItemGroup implements ItemSelection
{
	/**
	 * A shared instance with no nodes. Every state query on it answers false, and getSingleItem
	 * answers null.
	 */
	public static final ItemGroup EMPTY = new ItemGroup( Collections.emptyList() );

	private final List items;
	private final Set states;
	private final Collection nodes;

	public ItemGroup( @NotNull Collection nodes )
	{
		states = new HashSet();
		items = new ArrayList();
		this.nodes = nodes;

		for( ItemNode node : (Collection<ItemNode>)nodes )
		{
			Item item = node.getItem();
			if( item == null )
			{
				continue;
			}

			items.add( item );

			states.add( item.getState() );
		}
	}

	public Item getSingleItem()
	{
		if( items.size() != 1 )
		{
			return null;
		}

		return (Item)items.get( 0 );
	}

	@Override
	@NotNull
	public List getItems()
	{
		return Collections.unmodifiableList( items );
	}

	public boolean isSingle()
	{
		return items.size() == 1;
	}

	@Override
	public void collectLocations( Collection targets )
	{
		for( ItemNode node : (Collection<ItemNode>)nodes )
		{
			collectItems( node, targets );
		}
	}

	public int getItemCount()
	{
		return items.size();
	}

	public boolean containsAnyState( Set allowed )
	{
		// This and the two checks below return false for an empty group, even where "all" or
		// "none" would hold trivially for no items.
		if( items.isEmpty() )
		{
			return false;
		}

		for( ItemState test : (Set<ItemState>)allowed )
		{
			if( states.contains( test ) )
			{
				return true;
			}
		}

		return false;
	}

	public boolean containsAllStates( Set allowed )
	{
		if( items.isEmpty() )
		{
			return false;
		}

		// Only the states present in the group are tested. For example, states {A} with allowed
		// {A, B} pass, while states {A, C} fail on C.
		for( ItemState ownState : (Set<ItemState>)states )
		{
			if( !allowed.contains( ownState ) )
			{
				return false;
			}
		}

		return true;
	}

	public boolean containsNoStates( Set disallowed )
	{
		if( items.isEmpty() )
		{
			return false;
		}

		for( ItemState ownState : (Set<ItemState>)states )
		{
			if( disallowed.contains( ownState ) )
			{
				return false;
			}
		}

		return true;
	}

	// Collects the locations of the whole subtree, children first, including duplicates
	private void collectItems( ItemNode node, Collection collector )
	{
		// Children go first, so a node's locations are added only after all of its descendants'. A
		// node without an item still has its children visited.
		for( ItemNode child : (List<ItemNode>)node.getChildren() )
		{
			collectItems( child, collector );
		}

		Item item = node.getItem();
		if( item == null )
		{
			return;
		}

		List duplicates = node.getDuplicates();
		for( TimedItem entry : (List<TimedItem>)duplicates )
		{
			// Each duplicate must be a RepositoryItem, or this cast throws. A duplicate's
			// repository location is added before the node's own item location.
			RepositoryItem duplicate = (RepositoryItem)entry;
			collector.add( duplicate.getRepositoryLocation() );
		}

		collector.add( item.getLocation() );
	}

	@Override
	public TreeItem getSelectedItem()
	{
		return getSingleItem();
	}
}
