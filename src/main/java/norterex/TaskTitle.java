/*
 * Holds a task's title text, which toString hands back unchanged.
 */
package norterex;

public final class TaskTitle {
	private final String text;

	public TaskTitle(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
