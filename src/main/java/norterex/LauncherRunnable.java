/*
 * Restart action run on the Restarter's executor. If a launcher command exists it starts it,
 * passing the Restarter's port in QBOOTLOADER_CHECK_PORT, then ends the JVM.
 */
package norterex;

import java.io.IOException;

class LauncherRunnable implements Runnable{
   final Restarter restarter;
   LauncherRunnable(final Restarter restarter){
      super();
      this.restarter=restarter;
   }
   @Override
   public void run(){
      if(this.restarter.hasLauncher()) {
         final ProcessBuilder processBuilder=new ProcessBuilder(this.restarter.launcherCommand);
         // The port is 0 when the Restarter was built without a server socket.
         processBuilder.environment().put("QBOOTLOADER_CHECK_PORT",String.valueOf(this.restarter.port));
         try {
            processBuilder.start();
         }
         catch(final IOException e) {
            Restarter.log.warn("starting the launcher failed",e);
         }
      }
      // Exits with status 0 whether there was no launcher, the start failed (only logged) or it
      // succeeded.
      System.exit(0);
   }
}
