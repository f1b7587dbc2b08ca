// Stand-in for the maker's commons library (teldedex.commons), which no registry serves:
// only the members this project calls.
package teldedex.commons.unit;

/**
 * The four intercardinal directions.
 */
public enum DirectionUnit {
    NORTH_EAST, SOUTH_EAST, SOUTH_WEST, NORTH_WEST
}
