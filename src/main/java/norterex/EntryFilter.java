package norterex;

/**
 * Filter that accepts every file state.
 */
class EntryFilter implements FileStateFilter
{
	final ItemCollection owner;

	EntryFilter( ItemCollection _owner )
	{
		owner = _owner;
	}

	@Override
	public boolean accept( FileState xxiState )
	{
		return true;
	}
}
