/*
 * Demo notification whose text contains a run of words joined by non-breaking spaces, to check
 * that wrapping keeps them together. DummyInfoNotification creates one for each action other than
 * "remove", passing itself as parent.
 */
package norterex;

import com.miratra.color.gui.TextSink;

class DummyErrorDetailNotification extends Notification{
   final DummyInfoNotification parent;
   DummyErrorDetailNotification(final DummyInfoNotification parent,final String id,final String category,final String title,final Severity type,final NotificationAction link,final boolean linkEnabled){
      super(id,category,title,type,link,linkEnabled);
      this.parent= parent;
   }
   @Override
   public void fillContent(final TextSink sink){
      if(sink == null)
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      sink.append(" dfk fk sfjsd fd fs lf dfj ksdjf sdk fksdkf dskf s non-breakable-spaces\u00a0should\u00a0not\u00a0be\u00a0wrapped fdsfj dksfj sdkfj sdfj sdkf ksdjfksdj fkd sfksd f");
   }
}
