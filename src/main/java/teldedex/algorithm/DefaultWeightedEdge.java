package teldedex.algorithm;

import java.util.Objects;

/**
 * A directed edge with a weight.
 *
 * @param <W> vertex type
 */
public class DefaultWeightedEdge<W> {

    private final W source;
    private final W target;
    private final double weight;

    /**
     * An edge from source to target with the given weight.
     */
    public DefaultWeightedEdge(W source, W target, double weight) {
        this.source = source;
        this.target = target;
        this.weight = weight;
    }

    /**
     * @return the vertex the edge starts at
     */
    public W getSource() {
        return source;
    }

    /**
     * @return the vertex the edge ends at
     */
    public W getTarget() {
        return target;
    }

    /**
     * @return the weight of the edge
     */
    public double getWeight() {
        return weight;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 29 * hash + Objects.hashCode(this.source);
        hash = 29 * hash + Objects.hashCode(this.target);
        hash = 29 * hash + Double.hashCode(this.weight);
        return hash;
    }

    /**
     * Edges are equal when source, target and weight all match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final DefaultWeightedEdge<?> other = (DefaultWeightedEdge<?>) obj;
        return Double.compare(this.weight, other.weight) == 0
                && Objects.equals(this.source, other.source)
                && Objects.equals(this.target, other.target);
    }
}
