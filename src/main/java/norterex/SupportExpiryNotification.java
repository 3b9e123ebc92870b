/*
 * Informational notice that support has ended or is about to end, built by Bootstrap with the
 * expired flag already decided. Its link carries an action created once in the constructor.
 * onAction compares the incoming action with it and opens the purchase URL from Messages.
 */
package norterex;

import com.miratra.color.gui.TextSink;

class SupportExpiryNotification extends Notification{
   private final String purchaseUpdateAction;
   final boolean expired;
   final Messages support;
   final Bootstrap bootstrap;
   SupportExpiryNotification(final Bootstrap bootstrap,final String id,final String category,final String title,final Severity type,final NotificationAction link,final boolean linkEnabled,final boolean expired,final Messages support){
      super(id,category,title,type,link,linkEnabled);
      this.bootstrap= bootstrap;
      this.expired=expired;
      this.support=support;
      // The same action value is used for the link and for the equality test in onAction, so it
      // must be created once here.
      this.purchaseUpdateAction=this.createAction("purchase-update");
   }
   @Override
   public void fillContent(final TextSink sink){
      if(sink == null) {
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      }
      sink.append((this.expired ? ("You may continue to use "+Product.getName()+", just your support period expired.") : ("You may continue to use "+Product.getName()+", just your support period will end.")) + "\n" + "To renew your support, please purchase an update license and upgrade to the latest "+Product.getName()+" version. " + "With the new license your free updates period (1 year) will also be restarted.");
      sink.appendLineBreaks(2);
      sink.appendLink(Icons.getLinkIcon(true),this.purchaseUpdateAction);
   }
   @Override
   public void onAction(final String action){
      if(action == null) {
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      }
      // Any action other than the purchase one is ignored.
      if(this.purchaseUpdateAction.equals(action)) {
         Browser.open(this.support.getUrl("notification",null));
      }
   }
   @Override
   public void accept(final NotificationVisitor visitor){
      if(visitor == null) {
         throw new IllegalArgumentException(String.format("Argument %s for @NotNull parameter must not be null","0"));
      }
      visitor.visit(this,true);
   }
}
