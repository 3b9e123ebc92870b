package norterex;

/**
 * Addresses of the product's web pages; the base address is the setting "url.base".
 */
public final class Messages {
	/**
	 * The text in the user's language; the program has only its English texts.
	 */
	public static String tr (String text) {
		return text;
	}

	public String getUrl (String source, String anchor) {
		final String url = Settings.getString ("url.base", "http://www.example/norterex/") + "?from=" + source;
		return anchor != null ? url + "#" + anchor : url;
	}
}
