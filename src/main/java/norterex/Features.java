package norterex;

/**
 * Which features are on.
 */
public interface Features {
	boolean isEnabled (Feature feature);
}
