package norterex;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A tool's arguments: words separated by white space, where ${name} stands for the value of the
 * option of that name.
 */
public final class ToolConfig {
	private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(\\w+)\\}");
	private final String arguments;

	ToolConfig(String arguments) {
		this.arguments = arguments.trim();
	}

	public Set<String> getOptionNames() {
		final Set<String> names = new LinkedHashSet<String>();
		for (Matcher matcher = PLACEHOLDER.matcher(arguments); matcher.find();)
			names.add(matcher.group(1));
		return names;
	}

	/**
	 * The arguments with the placeholders filled from the values; one without a value stays.
	 */
	public List<String> expand(Map values) {
		final List<String> result = new ArrayList<String>();
		for (String word : arguments.isEmpty() ? new String[0] : arguments.split("\\s+"))
			result.add(PLACEHOLDER.matcher(word).replaceAll(m -> Matcher.quoteReplacement(values.containsKey(m.group(1)) ? String.valueOf(values.get(m.group(1))) : m.group())));
		return result;
	}
}
