/*
 * Background task that POSTs one crash footprint to the context's report URL.
 * BugReporter.sendException builds it with the thread label, exception count and stack-trace text,
 * then hands it to the context executor. The body is a wrapped notice, a HEADER block of key=value
 * records and a STACKTRACE block. Failures are logged rather than thrown.
 */
package norterex;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

class BugSender implements Runnable {
  final String threadName;
  final int exceptionCount;
  final StringWriter trace;
  final BugReporter owner;

  BugSender(BugReporter owner, String threadName, int exceptionCount, StringWriter trace) {
    this.owner = owner;
    this.threadName = threadName;
    this.exceptionCount = exceptionCount;
    this.trace = trace;
  }

  @Override
  public void run() {
    final Logger logger = Logs.getLogger("q.bugfile");
    try {
      final URL url = new URL(owner.context.getReportUrl());

      final List proxies = new ArrayList();
      try {
        proxies.addAll(ProxySelector.getDefault().select(url.toURI()));
      }
      catch (URISyntaxException e) {
        logger.error(e.getMessage(), e);
      }

      HttpURLConnection connection = null;

      // Each proxy the selector returns replaces the previous connection, so the last proxy whose
      // openConnection succeeds is used; failed ones are only logged.
      for (Iterator it = proxies.iterator(); it.hasNext();) {
        final Proxy proxy = (Proxy) it.next();
        try {
          connection = (HttpURLConnection) url.openConnection(proxy);
        }
        catch (IOException e) {
          logger.info(e.getMessage());
        }
      }

      // Falls back to the default connection when there was no proxy, the URI conversion failed,
      // or every proxy attempt threw.
      if (connection == null) {
        connection = (HttpURLConnection) url.openConnection();
      }

      // Ten-second limits keep the executor thread from hanging on an unreachable server.
      connection.setConnectTimeout(10 * 1000);
      connection.setReadTimeout(10 * 1000);
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");

      connection.connect();

      try (OutputStream out = connection.getOutputStream()) {
        owner.writeRecord(out, TextUtils.wrap("This crash footprint has been created automatically "
          + "and will be sent to " + url + " for the purposes of quality assurance for " + Product.getName()
          + ". This footprint does not contain any sensitive information nor any information from your repositories.", 75));
        owner.writeRecord(out, "");
        owner.writeRecord(out, "HEADER");

        owner.writeRecord(out, "time=" + BugReporter.fileDateFormat.format(new Date()));
        owner.writeRecord(out, "run=" + Long.toHexString(BugReporter.runId));
        owner.writeRecord(out, "debugging=" + BugReporter.debugging);
        owner.writeRecord(out, "version=" + owner.context.getVersionInfo().getVersion());
        owner.writeRecord(out, "build=" + owner.context.getVersionInfo().getBuild());
        owner.writeRecord(out, "buildid=" + owner.context.getVersionInfo().getBuildId());
        owner.writeRecord(out, "os=" + Settings.osName);
        owner.writeRecord(out, "osv=" + Settings.osVersion);
        owner.writeRecord(out, "osarch=" + System.getProperty("os.arch"));
        // Maximum heap in whole megabytes, e.g. 2147483648 bytes gives 2048.
        owner.writeRecord(out, "maxmem=" + (Runtime.getRuntime().maxMemory() / (1024L * 1024L)));
        owner.writeRecord(out, "java=" + JavaVersion.getVersion());
        // Uptime in hours with two decimals, e.g. 5400000 ms gives 1.50.
        owner.writeRecord(out, "uptime=" + BugReporter.uptimeFormat.format(ManagementFactory.getRuntimeMXBean().getUptime() / (1000.0 * 60.0 * 60.0)));
        owner.writeRecord(out, "thread=" + threadName);
        owner.writeRecord(out, "exceptionCount=" + exceptionCount);
        owner.writeRecord(out, "");

        owner.writeRecord(out, "STACKTRACE");
        // The trace text from writeStackTrace already ends each line with a newline, so it is
        // written raw.
        out.write(trace.toString().getBytes());

        out.flush();

        // Reading the response makes the connection finish the POST; the byte itself is discarded.
        connection.getInputStream().read();
      }
    }
    catch (final Throwable e) {
      owner.logLine("FAILED TO SEND STACK TRACE.");
      logger.error(e.getMessage(), e);
    }
  }

}
