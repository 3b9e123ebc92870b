/*
 * Gives a mode's display label: Working Tree for DEFAULT, otherwise its lowercase key.
 */
package norterex;

final class ModeLabels {
	static String getLabel(Mode mode) {
		return mode == Mode.DEFAULT ? "Working Tree" : mode.getKey();
	}

	private ModeLabels() {
	}
}
