/*
 * Table column that shows a comment's assignees as one comma-separated string and sorts rows by
 * comparing the assignee lists element by element.
 */
package norterex;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class AssigneeColumn extends CommentColumn
{
	public AssigneeColumn()
	{
		super( "Assignee" );
	}

	/**
	 * Compares assignees pairwise; when a list runs out first, length decides, so [a] and [a, b]
	 * differ by size.
	 */
	@Override
	public int compare( @NotNull Comment i1, @NotNull Comment i2, boolean descending )
	{
		int result = 0;
		final List a1 = i1.getAssignees();
		final List a2 = i2.getAssignees();
		for( int i=0; i<Math.min( a1.size(), a2.size() ); i++ ) {
			// Each element is cast to Comparable, and the first unequal pair settles the result;
			// the loop stops at the shorter list's length.
			result = Comparators.compare( (Comparable)a1.get( i ), (Comparable)a2.get( i ) );
			if( result!=0 )
				break;
		}

		if( result==0 )
			result = Comparators.compareInts( a1.size(), a2.size() );

		// The descending flag is applied last, so it acts on the whole result, including the size
		// tie-break.
		return Comparators.applyOrder( result, descending );
	}


	@Override
	public String getText( @NotNull Comment item )
	{
		final StringBuilder sb = new StringBuilder();
		for( final Iterator it=item.getAssignees().iterator(); it.hasNext(); ) {
			// Each assignee is cast to String; for ["a", "b"] the loop yields "a, b", and an empty
			// list yields an empty string.
			final String name = (String)it.next();
			sb.append( name );
			if( it.hasNext() ) {
				sb.append( ", " );
			}
		}
		return sb.toString();
	}
}
