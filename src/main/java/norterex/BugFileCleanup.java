/*
 * Closes the owning reporter's log writer and deletes its temporary log file at shutdown, ignoring
 * any failure so shutdown can go on.
 */
package norterex;

import java.io.File;

class BugFileCleanup extends ShutdownHook {
  final File logFile;
  final BugReporter owner;

  BugFileCleanup(BugReporter owner, File logFile) {
    this.owner = owner;
    this.logFile = logFile;
  }

  @Override
  protected void closeAndDelete() {
    try {
      owner.logWriter.close();
      logFile.delete();
    }
    catch (final Exception e) {
      /*
       * ignore
       */
    }
  }

}
