/*
 * Names a sort column by its label and says whether its order is descending.
 */
package norterex;

record ColumnSort (String label, boolean descending) {
}
