package norterex;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtils {
	/**
	 * Orders files by their paths, name by name (PathUtil.compare).
	 */
	public static int compare (File file1, File file2) {
		return PathUtil.compare (file1.getPath (), file2.getPath ());
	}

	public static void copyFile (File source, File target) throws IOException {
		Files.copy (source.toPath (), target.toPath (), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
	}

	/**
	 * Deletes a file or a whole directory tree; what cannot be deleted stays. A symbolic link is
	 * deleted as a link, and nothing it points to.
	 */
	public static void delete (File file) {
		final File[] children = file.isDirectory () && !Files.isSymbolicLink (file.toPath ()) ? file.listFiles () : null;
		if (children != null) {
			for (File child : children)
				delete (child);
		}
		file.delete ();
	}

	/**
	 * The directory's entries; none when it can not be listed.
	 */
	public static File[] listFiles (File dir) {
		final File[] files = dir.listFiles ();
		return files != null ? files : new File[0];
	}

	public static void mkdirs (File dir) {
		dir.mkdirs ();
	}

	public static void copy (InputStream in, OutputStream out) throws IOException {
		in.transferTo (out);
	}

	/**
	 * Copies a text resource line by line, each line passed through the processor and ended as the
	 * options say.
	 */
	public static void copyText (URL source, File target, String sourceCharset, String targetCharset, TextOptions options, ConfigProcessor processor) {
		try (BufferedReader reader = new BufferedReader (new InputStreamReader (source.openStream (), sourceCharset));
		     Writer writer = new OutputStreamWriter (Files.newOutputStream (target.toPath ()), targetCharset)) {
			String line;
			while ((line = reader.readLine ()) != null) {
				writer.write ((String)processor.processConfig (line));
				writer.write (options.getLineSeparator ());
			}
		} catch (IOException e) {
			throw new UnexpectedException (e);
		}
	}

	private FileUtils () {
	}
}
