package norterex;

public class BranchLink implements LinkTarget
{
	private final Branch branch;

	public BranchLink( Branch branch )
	{
		this.branch = branch;
	}

	@Override
	public String getText()
	{
		return branch.getName();
	}

	@Override
	public String getUri()
	{
		// Equality compares the Branch objects themselves, not this URI, so two links with equal
		// URIs can still differ.
		return "branch://" + branch.getName();
	}

	@Override
	public String toString()
	{
		return getUri();
	}

	@Override
	public final boolean equals( Object other )
	{
		// equals and hashCode are final, and the check needs the exact runtime class, so equality
		// cannot be widened by subclasses.
		if( other == null || other.getClass() != getClass() )
		{
			return false;
		}

		return ObjectUtil.areEqual( this.branch, ((BranchLink)other).branch );
	}

	@Override
	public final int hashCode()
	{
		return branch.hashCode();
	}
}
