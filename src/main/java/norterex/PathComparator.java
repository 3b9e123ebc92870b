/*
 * Orders path strings with PathUtil.compare for sorting dragged root directories; compare casts
 * both arguments to String, so other element types throw ClassCastException.
 */
package norterex;

import java.util.Comparator;

class PathComparator implements Comparator
{
	// Fields
	
	final FileDragDropHandler owner;
	
	// Construction
	
	PathComparator(FileDragDropHandler owner)
	{
		this.owner = owner;
	}
	
	// Basic operations
	
	public int compareNames(String a,String b)
	{
		return PathUtil.compare(a,b);
	}
	@Override
	public int compare(Object a,Object b)
	{
		return compareNames((String)a,(String)b);
	}
}
