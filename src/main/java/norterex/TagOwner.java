package norterex;

/**
 * The part of the program that asked for a tag deletion.
 */
public interface TagOwner {
}
