/*
 * Names five item states as plain constants without fields or behaviour.
 */
package norterex;

public enum ItemState {
	VERSIONED, UNVERSIONED, MISSING, EXCLUDED, IGNORED
}
