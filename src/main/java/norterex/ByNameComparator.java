/*
 * Orders GraphBranch objects by the display name of each branch's ref, delegating the comparison
 * to CompareUtil; GraphRow uses it to keep its refs sorted.
 */
package norterex;

import java.util.Comparator;

class ByNameComparator
	implements Comparator
{

	final GraphRow row;

	ByNameComparator( GraphRow row )
	{
		super();
		this.row = row;
	}

	public int compareRefs( GraphBranch left, GraphBranch right )
	{
		return CompareUtil.compare( left.getBranchRef().getDisplayName(), right.getBranchRef().getDisplayName() );
	}

	@Override
	public int compare( Object left, Object right )
	{
		return compareRefs( (GraphBranch) left, (GraphBranch) right );
	}
}
