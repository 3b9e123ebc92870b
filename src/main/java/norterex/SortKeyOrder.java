package norterex;

import java.util.Comparator;

/**
 * Orders sort keys by position.
 */
final class SortKeyOrder {
	static final Comparator<SortKey> COMPARATOR = Comparator.comparingInt(SortKey::getPosition);

	private SortKeyOrder() {
	}
}
