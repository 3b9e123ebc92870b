/*
 * Bundles a single SWT point for an action into a record.
 */
package norterex;

import org.eclipse.swt.graphics.Point;

record ActionContext (Point location) {
}
