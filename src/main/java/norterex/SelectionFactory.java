package norterex;

import java.io.File;

/**
 * Selections of a plain file: the file is its own root.
 */
final class SelectionFactory {
	static ToolSelection create(File file, Mode mode) {
		return new ToolSelection(new FileRoot(file), mode);
	}

	private static final class FileRoot implements Root, FileSource {
		private final File file;

		FileRoot(File file) {
			this.file = file;
		}

		@Override
		public Object getId() {
			return file.getPath();
		}

		@Override
		public File getFile() {
			return file;
		}

		@Override
		public File resolve(Mode mode) {
			return file;
		}

		@Override
		public String toString() {
			return file.getPath();
		}
	}

	private SelectionFactory() {
	}
}
