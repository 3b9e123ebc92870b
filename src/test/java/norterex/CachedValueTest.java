package norterex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class CachedValueTest {
	private int computed;

	@Test
	void aValueIsComputedOncePerFileAndNullIsNotKept () {
		CachedValue.clearCache ();
		final File file = new File ("git");
		final CachedValue value = new CachedValue (file, new ValueSource () {}) {
			@Override
			protected String compute () {
				return ++computed == 1 ? null : "2.39.5";
			}
		};
		assertNull (value.getValue ());
		assertEquals ("2.39.5", value.getValue ());
		assertEquals ("2.39.5", value.getValue ());
		assertEquals (2, computed);
	}

	@Test
	void versionsCompareByTheirNumbers () {
		assertTrue (CachedValue.isBefore ("1.9", "1.10"));
		assertTrue (CachedValue.isAtOrAfter ("2.39.5", "2.39"));
		assertFalse (CachedValue.isBefore (null, "1.0"));
		assertFalse (CachedValue.isAtOrAfter (null, "1.0"));
	}
}
