/*
 * Consent whose sending permission can also be changed, as the preference page does when saving.
 */
package norterex;

public interface ConfigurableSendConsent extends SendConsent {

  void setSendingAllowed(boolean isSendingAllowed);

}
