package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The ordering of parent links, walked newest first as the log walks commits.
 */
class DependencyOrdererTest {
	@Test
	void aSplicedFirstParentHandsItsPlaceToItsOwnFirstParent () throws Exception {
		final List<String> reported = new ArrayList<String> ();
		final DependencyOrderer orderer = new DependencyOrderer ((object, children) -> reported.add (object + "->" + children), Set.of ("a", "x", "z", "y"));
		// a's first parent x is not shown: its place goes to y, which comes after a's other parent z
		orderer.update ("a", 0, List.of ("x", "z"), true);
		orderer.update ("x", 1, List.of ("y"), false);
		orderer.update ("z", 2, List.of (), true);
		assertEquals (List.of (), reported);
		orderer.update ("y", 3, List.of (), true);
		assertEquals (List.of ("a->[y, z]", "z->[]", "y->[]"), reported);
		assertTrue (orderer.isEmpty ());
	}
}
