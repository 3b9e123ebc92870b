/*
 * Info-severity demo notification that tests links and interaction. Its text ends with "Remove"
 * and "Add" links joined by a non-breaking space, so the two stay on one line. onAction uses the
 * Notifier passed in at construction to hide this notification or to add detail notifications.
 */
package norterex;

import com.miratra.color.gui.TextSink;

class DummyInfoNotification extends Notification{
   private int errorCount;
   final Notifier notifier;
   final Bootstrap bootstrap;
   DummyInfoNotification(final Bootstrap bootstrap,final String id,final String category,final String title,final Severity type,final NotificationAction link,final boolean linkEnabled,final Notifier notifier){
      super(id,category,title,type,link,linkEnabled);
      this.bootstrap= bootstrap;
      this.notifier= notifier;
   }
   @Override
   public void fillContent(final TextSink sink){
      if(sink == null)
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      sink.append(" dfk fk sfjsd fd fs lf dfj ksdjf sdk fksdkf dskf s non-breakable-spaces\u00a0should\u00a0not\u00a0be\u00a0wrapped fdsfj dksfj sdkfj sdfj sdkf ksdjfksdj fkd sfksd f");
      sink.appendLineBreaks(2);
      sink.appendLink("Remove","remove");
      sink.append("\u00a0");
      sink.appendLink("Add","add");
   }
   @Override
   public void onAction(final String action){
      if(action == null)
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      // "remove" deactivates this notification. Every other action, not only "add", adds a
      // DummyErrorDetailNotification. Its id uses the post-incremented counter, giving "error0",
      // "error1" and so on for this instance.
      if(action.equals("remove"))
         this.notifier.setActive(this,false);
      else
         this.notifier.add(new DummyErrorDetailNotification(this,"error"+this.errorCount++,null,"Information fjksdf sdkj fksdj fkjdsj fkds jfkdf sdjf sdfj sdjf sdfj sdjfjsd fkdsjf sdj f jsdf jsd jfsjdf sdj fsj df sdjf sdjf sdf sdfjsd fsdj fl sdjlfjsdl",Severity.ERROR,null,true));
   }
}
