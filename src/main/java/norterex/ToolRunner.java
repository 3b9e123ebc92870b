package norterex;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.miratra.color.gui.ThemeColors;

/**
 * Starts a tool's command with the placeholders of its arguments filled, in the repository root
 * (else in the selected directory), and writes what it prints to the output view. ${file},
 * ${selection} and ${repository} take the path of the selection and of its root,
 * ${selectionFile} a temporary file listing the paths of the selections, one a line.
 */
public final class ToolRunner {
	private final Output output;

	public ToolRunner(Output output) {
		this.output = output;
	}

	/**
	 * selections is a Selection, a List of them or null; values holds option values by name.
	 */
	public void execute(Object selections, ToolDefinition tool, Map values, Settings config, Session session) {
		final List<Selection> list = selections instanceof List ? (List<Selection>)selections : selections != null ? Collections.singletonList((Selection)selections) : Collections.<Selection>emptyList();
		final Map filled = new HashMap(values);
		File directory = filled.containsKey(RunToolAction.REPOSITORY_ROOT_PATH.getName()) ? new File((String)filled.get(RunToolAction.REPOSITORY_ROOT_PATH.getName())) : null;
		try {
			if (!list.isEmpty()) {
				final Selection first = list.get(0);
				ToolDefinition.FILE.putValue(first.getFile().getAbsolutePath(), filled);
				ToolDefinition.SELECTION.putValue(first.getFile().getAbsolutePath(), filled);
				ToolDefinition.REPOSITORY.putValue(first.getRootFile().getFile().getAbsolutePath(), filled);
				if (tool.getConfig().getOptionNames().contains(RunToolAction.SELECTION_FILE.getName())) {
					final List<String> paths = new ArrayList<String>();
					for (Selection selection : list)
						paths.add(selection.getFile().getAbsolutePath());
					final Path selectionFile = Files.createTempFile("norterex-selection", ".txt");
					selectionFile.toFile().deleteOnExit();
					RunToolAction.SELECTION_FILE.putValue(Files.write(selectionFile, paths).toString(), filled);
				}
				if (directory == null)
					directory = first.getFile().isDirectory() ? first.getFile() : first.getFile().getParentFile();
			}
			final List<String> command = new ArrayList<String>();
			command.add(tool.getCommand());
			command.addAll(tool.getConfig().expand(filled));
			output.println("> " + String.join(" ", command));
			final Process process = new ProcessBuilder(command).directory(directory).redirectErrorStream(true).start();
			try (BufferedReader reader = process.inputReader()) {
				for (String line; (line = reader.readLine()) != null;)
					output.println(line);
			}
			output.println("Exit code " + process.waitFor());
		} catch (IOException | InterruptedException e) {
			output.println(e.getMessage());
			ThemeColors.asyncExec(() -> MessageDialogs.showError("Tool " + tool.getName(), "Could not run " + tool.getCommand() + ".", e.getMessage(), false, session));
		}
	}
}
