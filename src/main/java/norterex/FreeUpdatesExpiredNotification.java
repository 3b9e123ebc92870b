/*
 * Informational notice added by Bootstrap when the license type is UPDATES_EXPIRED. It says the
 * license does not cover this product version and offers a link.
 */
package norterex;

import com.miratra.color.gui.TextSink;

class FreeUpdatesExpiredNotification extends Notification{
   final Messages messages;
   final Bootstrap bootstrap;
   FreeUpdatesExpiredNotification(final Bootstrap bootstrap,final String id,final String category,final String title,final Severity type,final NotificationAction link,final boolean linkEnabled,final Messages support){
      super(id,category,title,type,link,linkEnabled);
      this.bootstrap= bootstrap;
      this.messages=support;
   }
   @Override
   public void fillContent(final TextSink sink){
      if(sink == null) {
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      }
      sink.append("Your license does not cover this "+Product.getName()+" version. You may evaluate it free of charge.");
      sink.appendLineBreaks(2);
      // The link's action value is the URL that Messages returns for "free-updates-expired". That
      // value comes back to onAction unchanged.
      sink.appendLink(Icons.getLinkIcon(true),this.messages.getUrl("free-updates-expired",null));
   }
   @Override
   public void onAction(final String action){
      if(action == null) {
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      }
      // the link's action is the URL itself
      Browser.open(action);
   }
}
