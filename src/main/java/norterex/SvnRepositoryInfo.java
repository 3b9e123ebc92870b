package norterex;

/**
 * An SVN repository as the repository browser shows it, by its URL.
 */
public class SvnRepositoryInfo {
	private final SvnUrl url;

	public SvnRepositoryInfo(SvnUrl url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return url.toString();
	}
}
