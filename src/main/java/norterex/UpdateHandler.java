package norterex;

import java.util.List;

/**
 * Receives the objects of a walk one by one: position in the walk, children (first child first),
 * and whether the object is shown (complete).
 */
public interface UpdateHandler {
	void update (Object object, int position, List children, boolean complete) throws GitException;
}
