package norterex;

class SleepDetector extends Timer{
   private long lastTickMillis;
   final Restarter restarter;
   SleepDetector(final Restarter restarter,final boolean periodic){
      super(periodic);
      this.lastTickMillis=System.currentTimeMillis();
      this.restarter=restarter;
   }
   @Override
   protected void onTick(){
      // a long gap since the last tick means the machine was asleep; show the prompt right away
      if(System.currentTimeMillis() - this.lastTickMillis > Restarter.sleepDetectionDelayMs) {
         Restarter.log.info("sleep/restart detected");
         // A 1 ms delay fires the prompt almost at once instead of waiting out the rest of the
         // initial delay.
         this.restarter.promptTimer.setDelay(1L);
         this.restarter.promptTimer.restart();
      }
      // Updated on every tick, so only the gap since the previous tick counts.
      this.lastTickMillis=System.currentTimeMillis();
   }
}
