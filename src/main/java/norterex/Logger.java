package norterex;

public final class Logger {
	private final org.apache.log4j.Logger logger;

	Logger (org.apache.log4j.Logger logger) {
		this.logger = logger;
	}

	public void debug (String message) {
		logger.debug (message);
	}

	public void info (String message) {
		logger.info (message);
	}

	public void warn (String message) {
		logger.warn (message);
	}

	public void warn (String message, Throwable t) {
		logger.warn (message, t);
	}

	public void error (String message, Throwable t) {
		logger.error (message, t);
	}
}
