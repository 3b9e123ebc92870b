package norterex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.miratra.color.gui.ThemeColors;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.SWTException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BugReporter {
  static final int maxDialogsToShow = Settings.getInt("bugFile.maxDialogsToShow", 0, 50, Debug.isDebug ? 0 : 3);
  private static final int maxBugZipFileCount = Settings.getInt("bugFile.maxBugZipFileCount", 1, 50, Math.max(5, maxDialogsToShow + 1));

  static final long runId = new Random().nextLong();
  static final DateFormat fileDateFormat = DateFormats.toUtc(new SimpleDateFormat("yyyyMMddHHmmss"));
  static final DecimalFormat uptimeFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));

  private static final Pattern npeMessagePattern = Pattern.compile("Argument [" + "0123456789" + "]* for @NotNull parameter must not be null");
  private static final Pattern indexMessagePattern = Pattern.compile("Array index out of range: [" + "-0123456789" + "]*");

  private static SendConsent consent;

  public static void setConsent(@NotNull SendConsent consent) {
    BugReporter.consent = consent;
  }

  public static BugReporter create(File logDirectory, BugReportContext context) throws IOException {
    for (File file : FileUtils.listFiles(logDirectory)) {
      /**
       * clean up old logs
       */
      if (file.getName().startsWith("~current-log.")) {
        file.delete();
      }
      /**
       * clean up old reports
       */
      else if (file.getName().startsWith("bug-") && file.getName().endsWith(".zip")) {
        final String name = file.getName().substring("bug-".length());
        final String dateString = name.substring(0, name.length() - ".zip".length());
        try {
          final Date date = fileDateFormat.parse(dateString);
          if (date.getTime() < System.currentTimeMillis() - 1000L * 60L * 60L * 24L * 10L) {
            file.delete();
          }
        }
        catch (final ParseException e) {
          /*
           * name does not carry a report date, keep the file
           */
        }
      }
    }

    final File logFile = new File(logDirectory, "~current-log." + System.currentTimeMillis() + ".tmp");
    return new BugReporter(logFile, context);
  }

  static boolean debugging = Debug.isTrace;

  private final File logFile;
  final BugReportContext context;
  private final Set sentTraces = Collections.synchronizedSet(new HashSet());
  /**
   * Synchronized.
   */
  PrintWriter logWriter;
  BugDialog dialog;
  private int exceptionCount;
  int dialogCount;

  private BugReporter(File logFile, BugReportContext context) throws IOException {
    this.logFile = logFile;
    this.context = context;
    logWriter = new PrintWriter(new FileWriter(logFile));
    ShutdownHooks.register(new BugFileCleanup(this, logFile));
  }

  public static void setDebugging(boolean debugging) {
    BugReporter.debugging = debugging;
  }

  public File getLogFile() {
    return logFile;
  }

  public BugReportContext getContext() {
    return context;
  }

  public synchronized void logSection(String text) {
    logWriter.println(text);
    for (String line : EnvironmentInfo.getExtraLines()) {
      logWriter.println(line);
    }
    logWriter.println();
  }

  public synchronized void logLine(String text) {
    logWriter.println(formatLogLine(text));
    logWriter.flush();
  }

  public synchronized void logThrowable(Throwable e) {
    logWriter.println(formatLogLine(e.getMessage()));
    e.printStackTrace(logWriter);
    logWriter.flush();
  }

  /**
   * Null when the zip could not be written (an error dialog says so).
   */
  public File saveReport(@NotNull Throwable throwable, String contactName, @Nullable Session parent) {
    sendException(throwable);
    logWriter.println("-- BEGIN STACKTRACE --");
    try {
      writeStackTrace(throwable, logWriter);
    }
    catch (final IOException e) {
      logWriter.println("<failure>");
    }
    logWriter.println("-- END STACKTRACE --");

    final File zipFile = new File(logFile.getParentFile(), "bug-" + fileDateFormat.format(new Date()) + ".zip");
    try {
      synchronized (this) {
        if (logWriter != null) {
          logWriter.close();
        }
        try {
          try (final ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            out.putNextEntry(new ZipEntry("bug.txt"));
            try (final InputStream in = new FileInputStream(logFile)) {
              FileUtils.copy(in, out);
            }
          }
        }
        finally {
          logWriter = new PrintWriter(new FileWriter(logFile, true));
        }
      }

      return zipFile;
    }
    catch (final IOException e) {
      e.printStackTrace();

      final StringBuilder message = new StringBuilder();
      message.append("Could not copy file\n");
      message.append(this.logFile);
      message.append("\n to \n");
      message.append(zipFile);
      message.append(".");

      final StringBuilder details = new StringBuilder();
      details.append("This file contains important information on an internal error.\n");
      details.append("Please report this problem to ");
      details.append(contactName);
      details.append(" and send the file\n");
      details.append(this.logFile);
      details.append("\nas attachment.");

      MessageDialogs.showError("Internal Error", message.toString(), details.toString(), false, parent);

      return null;
    }
  }

  public void submitReport(Throwable throwable, String contactName, BugDialogFactory dialogFactory, @Nullable Session parent) {
    final File zipFile = saveReport(throwable, contactName, parent);
    // the error dialog told of a failed zip already
    if (zipFile == null) {
      return;
    }

    final Runnable runnable = new DialogOpener(this, dialogFactory, zipFile, parent);
    ThemeColors.runOnUiThread(runnable, false);
  }

  public void sendException(Throwable e) {
    final Logger logger = Logs.getLogger("q.bugfile");
    final int count;
    synchronized (this) {
      this.exceptionCount++;
      count = this.exceptionCount;
    }
    if (count > maxBugZipFileCount) {
      logger.fatal("Too much exceptions, exiting now.");
      System.exit(1);
    }

    if (context == null || consent == null || !consent.isSendingAllowed()) {
      return;
    }

    if (logger.isDebugEnabled()) {
      logger.debug("Sending " + e.getClass());
    }

    final StringWriter stackTrace = new StringWriter();
    final String hash;
    try {
      hash = writeStackTrace(e, stackTrace);
    }
    catch (final IOException e1) {
      logLine("FAILED TO SEND STACK TRACE.");
      logger.error(e1.getMessage(), e1);
      return;
    }

    if (!sentTraces.add(hash)) {
      logger.info("Ignoring already sent stack trace.");
      return;
    }

    final String thread = describeThread(Thread.currentThread());

    context.getExecutor().execute(new BugSender(this, thread, count, stackTrace));
  }

  private String formatLogLine(String text) {
    final StringBuilder sb = new StringBuilder();
    sb.append(StringUtils.pad(String.valueOf(Logs.getRelativeTime()), 0, 8, ' '));
    sb.append(" ");
    sb.append(Thread.currentThread());
    sb.append(" ");
    sb.append(text);
    return sb.toString();
  }

  private String writeStackTrace(Throwable t, @NotNull Writer out) throws IOException {
    int i = 0;
    final StringBuilder hash = new StringBuilder();
    for (Throwable current = t; current != null && i < 10; i++, current = current.getCause()) {
      hash.setLength(0);

      out.write((i > 0 ? "Caused by: " : "") + current.getClass().getName());
      final String message = current.getMessage();

      if (current instanceof IllegalArgumentException && message != null) {
        synchronized (npeMessagePattern) {
          if (npeMessagePattern.matcher(message).matches()) {
            out.write(": " + message);
          }
        }
      }
      else if (current instanceof ArrayIndexOutOfBoundsException && message != null) {
        synchronized (indexMessagePattern) {
          if (indexMessagePattern.matcher(message).matches()) {
            out.write(": " + message);
          }
        }
      }
      else if (current instanceof SWTError) {
        out.write(": code=" + ((SWTError) current).code);
      }
      else if (current instanceof SWTException) {
        out.write(": code=" + ((SWTException) current).code);
      }
      else if (current instanceof DetailedException) {
        out.write(": " + ((DetailedException) current).getDetails());
      }

      out.write("\n");

      final StackTraceElement[] elements = current.getStackTrace();
      for (StackTraceElement element : elements) {
        out.write("\tat " + element + "\n");

        hash.append(element);
        hash.append("\u0000");
      }
    }

    return hash.toString();
  }

  void writeRecord(OutputStream outputStream, String line) throws IOException {
    outputStream.write(line.getBytes());
    outputStream.write('\n');
  }

  private static String describeThread(@NotNull Thread t) {
    return ThemeColors.isSwtThread(t) ? "swt" : t.getClass().getName();
  }

}
