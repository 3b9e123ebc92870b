package norterex;

import java.util.List;

/**
 * Receives a complete object with its resolved complete children, first child first.
 */
public interface ResolveListener {
	void resolve (Object object, List children);
}
