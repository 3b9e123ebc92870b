/*
 * Callback receiving each visited file together with per-folder data.
 */
package norterex;

import java.io.File;

public interface FileVisitor {
    void visit(File file, Object folderData);
}
