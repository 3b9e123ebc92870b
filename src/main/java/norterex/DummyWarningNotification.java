/*
 * Warning-severity demo notification whose text is a long run of short words, repeated twice, to
 * check that it wraps easily and is not drawn too tall.
 */
package norterex;

import com.miratra.color.gui.TextSink;

class DummyWarningNotification extends Notification{
   final Bootstrap bootstrap;
   DummyWarningNotification(final Bootstrap bootstrap,final String id,final String category,final String title,final Severity type,final NotificationAction link,final boolean linkEnabled){
      super(id,category,title,type,link,linkEnabled);
      this.bootstrap= bootstrap;
   }
   @Override
   public void fillContent(final TextSink sink){
      if(sink == null)
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      sink.append("This is a longer text with short words. It should be wrapped easily and must not be rendered too long (in the height). This is a longer text with short words. It should be wrapped easily and must not be rendered too long (in the height).");
   }
}
