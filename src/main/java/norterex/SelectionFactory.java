package norterex;

import java.io.File;

/**
 * Selections of a plain file: the file is its own root.
 */
final class SelectionFactory {
	static ToolSelection create(File file, Mode mode) {
		return new ToolSelection(new ItemLocation(file, RelativePath.ROOT), mode);
	}

	private SelectionFactory() {
	}
}
