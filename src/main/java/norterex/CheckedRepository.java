package norterex;

import java.io.File;

/**
 * A repository the repository warnings are about; as the only repository its warnings leave out
 * its location.
 */
final class CheckedRepository extends LocalRepository {
	private final boolean onlyRepository;

	CheckedRepository (File directory, boolean onlyRepository) {
		super (directory);
		this.onlyRepository = onlyRepository;
	}

	boolean isOnlyRepository () {
		return onlyRepository;
	}
}
