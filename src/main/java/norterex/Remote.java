/*
 * A repository remote: its configured name paired with its parsed URL, both fixed.
 */
package norterex;

public final class Remote {
	private final String name;
	private final RemoteUrl url;

	public Remote(String name, RemoteUrl url) {
		this.name = name;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public RemoteUrl getUrl() {
		return url;
	}
}
