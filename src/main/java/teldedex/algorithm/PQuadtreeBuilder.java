/*
 * Holds the direction calculator, root quadrant and map capacity for PQuadtree(PQuadtreeBuilder);
 * build() passes the current values on each call, so one builder can make several trees.
 */
package teldedex.algorithm;

public final class PQuadtreeBuilder<Q> {

    /**
     * Left null unless set, in which case the tree uses its default calculator.
     */
    private DirectionCalculator directionCalculator;
    private Quadrant quadrant;
    private int limit = PQuadtree.DEFAULT_LIMIT;

    public PQuadtree<Q> build() {
        return new PQuadtree<>(this);
    }

    public PQuadtreeBuilder<Q> setDirectionCalculator(DirectionCalculator directionCalculator) {
        this.directionCalculator = directionCalculator;
        return this;
    }

    public PQuadtreeBuilder<Q> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public PQuadtreeBuilder<Q> setQuadrant(Quadrant quadrant) {
        this.quadrant = quadrant;
        return this;
    }

    public DirectionCalculator getDirectionCalculator() {
        return directionCalculator;
    }

    public Quadrant getQuadrant() {
        return quadrant;
    }

    public int getLimit() {
        return limit;
    }

}
