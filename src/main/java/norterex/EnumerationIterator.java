/*
 * Adapts an Enumeration to Iterator so that code taking an Iterator can walk it. remove keeps
 * Iterator's default, which throws UnsupportedOperationException.
 */
package norterex;

import java.util.Enumeration;
import java.util.Iterator;

public final class EnumerationIterator<T> implements Iterator<T> {
	private final Enumeration<T> enumeration;

	public EnumerationIterator (Enumeration<T> enumeration) {
		this.enumeration = enumeration;
	}

	@Override
	public boolean hasNext () {
		return enumeration.hasMoreElements ();
	}

	@Override
	public T next () {
		return enumeration.nextElement ();
	}
}
