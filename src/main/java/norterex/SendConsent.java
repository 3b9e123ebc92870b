/*
 * Tells the reporter whether crash footprints may be sent.
 */
package norterex;

public interface SendConsent {

  boolean isSendingAllowed();

}
