package norterex;

/**
 * Handed to a search, which uses no member of it.
 */
final class SearchOptions {
}
