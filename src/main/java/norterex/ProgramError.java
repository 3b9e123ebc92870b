package norterex;

/**
 * A state the program's own code should never reach.
 */
public final class ProgramError extends RuntimeException {
	public ProgramError() {
	}

	public ProgramError(String message) {
		super(message);
	}
}
