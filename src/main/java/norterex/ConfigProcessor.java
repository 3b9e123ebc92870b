package norterex;

/**
 * Rewrites one piece of a configuration while it is copied (FileUtils.copyText hands it each
 * line).
 */
public interface ConfigProcessor {
	Object processConfig (Object config);
}
