package norterex;

/**
 * The web services the program talks to besides repositories.
 */
public final class ProductServices {
	public static String getDescription () {
		return "sending of crash footprints";
	}

	/**
	 * The address the proxy check asks for: the setting "proxy.checkUrl", else the product's site.
	 */
	public static String getCheckUrl () {
		return Settings.getString ("proxy.checkUrl", new Messages ().getUrl ("proxy-check", null));
	}

	private ProductServices () {
	}
}
