/*
 * Coordinates a requested restart. The constructor picks a launcher command for the platform: the
 * exe4j launch file on Windows, "open -n" on the .app bundle on macOS, or the subclass's
 * findLauncher result elsewhere. requestRestart stores a reason and starts a one-shot PromptTimer
 * and a periodic SleepDetector. The prompt appears through RestartPrompt on the UI thread. The
 * restart itself runs LauncherRunnable on the executor.
 */
package norterex;

import com.miratra.color.gui.ThemeColors;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class Restarter{
   private static final long initialDelayMs;
   static final long periodicalDelayMs;
   static final long sleepDetectionDelayMs;
   static final Logger log;
   static {
      // Each delay is read in seconds within 1..2147483 and turned into milliseconds. The top
      // value gives 2147483000 ms, still below Integer.MAX_VALUE. The defaults are one day, one
      // hour and two minutes.
      initialDelayMs=Settings.getInt("restart.initialDelay",1,2147483,24*60*60)*1000L;
      periodicalDelayMs=Settings.getInt("restart.periodicalDelay",1,2147483,60*60)*1000L;
      sleepDetectionDelayMs=Settings.getInt("restart.sleepDetectionDelay",1,2147483,2*60)*1000L;
      log=Logs.getLogger("sc.restarter");
   }
   private final TaskExecutor executor;
   final List<String> launcherCommand;
   final int port;
   Timer promptTimer;
   private Timer sleepTimer;
   String reason;
   boolean promptShown;
   protected Restarter(final TaskExecutor executor,final AppLocation location,final ServerSocket serverSocket){
      if(executor == null)
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      if(location == null)
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","1"));
      this.executor=executor;
      final File root=location.getRoot();
      Restarter.log.info("application root: " + root.getAbsolutePath());
      int port=0;
      // The port stays 0 without a socket and is handed to the launcher as is.
      if(serverSocket != null)
         port=serverSocket.getLocalPort();
      List<String> launcherCommand=Collections.emptyList();
      if(OperatingSystem.isWindows()) {
         final String launchName=System.getProperty("exe4j.launchName");
         if(launchName != null && new File(launchName).isFile())
            launcherCommand=Collections.singletonList(launchName);
      }
      else if(OperatingSystem.isMacOs()) {
         final File appBundleRoot=location.getAppBundleRoot();
         Restarter.log.info(".app dir: " + appBundleRoot);
         if(appBundleRoot != null)
            launcherCommand=Arrays.asList("/usr/bin/open","-n",appBundleRoot.getAbsolutePath());
      }
      else {
         final File script=this.findLauncher(root);
         if(script != null)
            launcherCommand=Collections.singletonList(script.getAbsolutePath());
      }
      // s already holds "launcher: ", so every part, the first included, goes on its own line. On
      // macOS that gives "launcher: \n/usr/bin/open\n-n\n<bundle>".
      if(launcherCommand.size() > 0) {
         final StringBuilder s=new StringBuilder();
         s.append("launcher: ");
         for(final String part : launcherCommand) {
            if(s.length() > 0)
               s.append('\n');
            s.append(part);
         }
         Restarter.log.info(s.toString());
      }
      else
         Restarter.log.warn("no launcher found");
      this.launcherCommand=launcherCommand;
      this.port=port;
   }
   protected abstract File findLauncher(final File appRoot);
   public boolean hasLauncher(){
      return this.launcherCommand.size() > 0;
   }
   /**
    * The action handed to the executor ends the process.
    */
   public void scheduleRestart(){
      this.executor.execute(this.createRestartAction());
   }
   public Runnable createRestartAction(){
      return new LauncherRunnable(this);
   }
   /**
    * Only the first request takes effect. While a prompt timer exists, later calls return at once
    * and keep the first reason.
    */
   public void requestRestart(final String reason){
      if(reason == null)
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      synchronized(this) {
         if(this.promptTimer != null) {
            return;
         }
         Check.isTrue(this.sleepTimer == null);
         Check.isTrue(this.reason == null);
         this.reason=reason;
         (this.promptTimer=new PromptTimer(this,false)).setDelay(Restarter.initialDelayMs);
         this.promptTimer.start();
         (this.sleepTimer=new SleepDetector(this,true)).setDelay(Math.min(60000L,Restarter.sleepDetectionDelayMs / 2L));
         this.sleepTimer.start();
      }
   }
   /**
    * Posted asynchronously because timers call this off the UI thread.
    */
   final void showPrompt(){
      ThemeColors.asyncExec(new RestartPrompt(this));
   }
}
