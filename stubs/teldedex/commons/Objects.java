// Stand-in for the maker's commons library (teldedex.commons), which no registry serves:
// only the members this project calls.
package teldedex.commons;

/**
 * Null checks.
 */
public final class Objects {

    private Objects() {
    }

    /**
     * @param object any reference
     * @return true when the reference is null
     */
    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * @param object any reference
     * @return true when the reference is not null
     */
    public static boolean nonNull(Object object) {
        return object != null;
    }
}
