/*
 * Bundles the list of comments an action works on into a record.
 */
package norterex;

import java.util.List;

record ActionArgs (List<Comment> comments) {
}
