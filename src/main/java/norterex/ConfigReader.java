/*
 * Reads an integer setting by name with a fallback value; may throw ConfigException.
 */
package norterex;

public interface ConfigReader {
	Integer getInteger (String name, Integer defaultValue) throws ConfigException;
}
