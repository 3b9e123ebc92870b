/*
 * Error-severity demo notification, added only when debug.dummyNotifications is set and no
 * settings file is corrupt. A sentence of short words is followed by a line break. Then comes one
 * long slash-joined token with no spaces, to check how unbreakable text is laid out.
 */
package norterex;

import com.miratra.color.gui.TextSink;

class DummyErrorNotification extends Notification{
   final Bootstrap bootstrap;
   DummyErrorNotification(final Bootstrap bootstrap,final String id,final String category,final String title,final Severity type,final NotificationAction link,final boolean linkEnabled){
      super(id,category,title,type,link,linkEnabled);
      this.bootstrap= bootstrap;
   }
   @Override
   public void fillContent(final TextSink sink){
      if(sink == null)
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      sink.append("This is a longer text with short words. The next line will contain a long word which must not be wrapped.");
      sink.appendLineBreaks(1);
      sink.append("dfksdjfkjsdkfjdsjfkdsjfjj/fsdjfksdkfjsdf7/fjdskfsdkfjfdsjfkdsfksdkjf/fdshfjdhsjfhsdfsdhflsfj");
   }
}
