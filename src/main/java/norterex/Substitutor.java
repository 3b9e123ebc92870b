/*
 * Expands ${name} references from left to right using a map, and createVariables builds that map
 * from Properties.
 */
package norterex;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Replaces ${name} by the variable's value; an unknown or unclosed variable is a ParseException.
 */
public final class Substitutor {
	public static Map<String, String> createVariables (Properties properties) {
		final Map<String, String> variables = new HashMap<String, String> ();
		for (String name : properties.stringPropertyNames ())
			variables.put (name, properties.getProperty (name));
		return variables;
	}

	public static String substitute (String text, Map<String, String> variables) throws ParseException {
		final StringBuilder result = new StringBuilder ();
		int pos = 0;
		int start;
		while ((start = text.indexOf ("${", pos)) >= 0) {
			// The first '}' after the opening closes the name, so a name cannot contain '}'.
			final int end = text.indexOf ('}', start);
			if (end < 0)
				throw new ParseException ("Unclosed variable in " + text, start);
			final String value = variables.get (text.substring (start + 2, end));
			if (value == null)
				throw new ParseException ("Unknown variable in " + text, start);
			// Copies the literal text before the reference, then the value, so "a${x}b" with x=1
			// gives "a1b". Values are never rescanned, because pos moves past the '}'.
			result.append (text, pos, start).append (value);
			pos = end + 1;
		}
		return result.append (text.substring (pos)).toString ();
	}

	private Substitutor () {
	}
}
