/*
 * Supplies the report URL, version info and executor that crash-footprint sending uses.
 */
package norterex;

public interface BugReportContext {

  String getReportUrl();

  License getVersionInfo();

  TaskExecutor getExecutor();

}
