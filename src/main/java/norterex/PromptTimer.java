/*
 * Timer whose tick asks the Restarter to show the restart prompt.
 */
package norterex;

class PromptTimer extends Timer{
   final Restarter restarter;
   PromptTimer(final Restarter restarter,final boolean periodic){
      super(periodic);
      this.restarter= restarter;
   }
   @Override
   protected void onTick(){
      this.restarter.showPrompt();
   }
}
