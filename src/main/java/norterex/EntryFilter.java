/*
 * A file-state filter that accepts every state, so filtering with it keeps all entries.
 */
package norterex;

class EntryFilter implements FileStateFilter
{
	final ItemCollection owner;

	EntryFilter( ItemCollection owner )
	{
		this.owner = owner;
	}

	@Override
	public boolean accept( FileState state )
	{
		return true;
	}
}
