/*
 * Declares three levels, in the ordinal order ERROR, WARNING, INFO.
 */
package norterex;

public enum Severity {
	ERROR, WARNING, INFO
}
