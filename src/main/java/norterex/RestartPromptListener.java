/*
 * Turns the restart dialog's answers into Restarter actions. Restart schedules the restart action.
 * Remind Later re-arms the prompt timer with the periodic delay. Closing clears promptShown so a
 * later tick can show the dialog again.
 */
package norterex;

class RestartPromptListener extends DialogListener{
   final RestartPrompt prompt;
   RestartPromptListener(final RestartPrompt prompt){
      super();
      this.prompt=prompt;
   }
   @Override
   protected void onRestart(){
      this.prompt.restarter.scheduleRestart();
   }
   @Override
   protected void onRemindLater(){
      super.onRemindLater();
      // The periodic delay defaults to 3600 s, so by default the prompt returns an hour later.
      this.prompt.restarter.promptTimer.setDelay(Restarter.periodicalDelayMs);
      this.prompt.restarter.promptTimer.restart();
   }
   @Override
   public void onClose(final int returnCode){
      // Cleared before the base handling, so a prompt requested during it is not blocked.
      this.prompt.restarter.promptShown=false;
      super.onClose(returnCode);
   }
}
