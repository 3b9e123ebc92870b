/*
 * Shows the restart question dialog on the UI thread. The promptShown flag allows only one dialog
 * at a time, and RestartPromptListener clears it when the dialog closes.
 */
package norterex;

import com.miratra.color.gui.ThemeColors;

class RestartPrompt implements Runnable{
   final Restarter restarter;
   RestartPrompt(final Restarter restarter){
      this.restarter=restarter;
   }
   @Override
   public void run() {
      if(this.restarter.promptShown)
         return;
      this.restarter.promptShown=true;
      // The confirm button reads "Restart" only when a launcher exists, because otherwise the
      // action can only exit.
      final Dialog dialog=new Dialog(Dialog.TYPE_QUESTION,"Restart",Product.getName()+" requires a restart."
            ,this.restarter.reason
            ,this.restarter.hasLauncher() ? "Restart" : "Exit"
            ,"Remind Later"
            ,false
            ,null
            ,ThemeColors.getInstance().getShell()
            );
      dialog.setListener(new RestartPromptListener(this));
      dialog.show();
   }
}
