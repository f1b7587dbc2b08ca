/*
 * Holds one graph vertex for an A* search: its id, a map from destination ids to heuristic
 * estimates, the best known distance from the source, and a derived cost. A caller sets the
 * distance with setDistanceFromSource and then calls calcF with the destination, which reads the
 * estimate and stores cost as distance plus estimate. The cost is not refreshed until calcF is
 * called again.
 */
package teldedex.algorithm.node;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

public class AStarNode<Q> implements Serializable {

    private final Q id;
    private final Map<Q, Double> heuristic;
    private double distanceFromSource;
    private double heuristicOfDestination;
    private double cost;

    public AStarNode(Q nodeId, Map<Q, Double> heuristic) {
        this.id = nodeId;
        // Starts at Double.MAX_VALUE to mark the vertex as not yet reached; adding a small
        // estimate to it still rounds to MAX_VALUE.
        this.distanceFromSource = Double.MAX_VALUE;
        this.heuristic = heuristic;
    }

    public Q getId() {
        return id;
    }

    public double getDistanceFromSource() {
        return distanceFromSource;
    }

    public void setDistanceFromSource(double distanceFromSource) {
        this.distanceFromSource = distanceFromSource;
    }

    public void calcF(Q destination) {
        // The map value is unboxed into a double, so a destination missing from the map throws
        // NullPointerException. Example: distance 4.0 and estimate 2.5 give cost 6.5.
        this.heuristicOfDestination = this.heuristic.get(destination);
        this.cost = distanceFromSource + heuristicOfDestination;
    }

    public double getHeuristicOfDestination() {
        return heuristicOfDestination;
    }

    public double getCost() {
        return cost;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 89 * hash + Objects.hashCode(this.id);
        hash = 89 * hash + Objects.hashCode(this.heuristic);
        // Each double is folded to an int by XOR-ing the high and low halves of its bit pattern.
        hash = 89 * hash + (int) (Double.doubleToLongBits(this.distanceFromSource) ^ (Double.doubleToLongBits(this.distanceFromSource) >>> 32));
        hash = 89 * hash + (int) (Double.doubleToLongBits(this.heuristicOfDestination) ^ (Double.doubleToLongBits(this.heuristicOfDestination) >>> 32));
        hash = 89 * hash + (int) (Double.doubleToLongBits(this.cost) ^ (Double.doubleToLongBits(this.cost) >>> 32));
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AStarNode<?> other = (AStarNode<?>) obj;
        // Comparing bit patterns makes NaN equal to NaN and 0.0 unequal to -0.0.
        if (Double.doubleToLongBits(this.distanceFromSource) != Double.doubleToLongBits(other.distanceFromSource)) {
            return false;
        }
        if (Double.doubleToLongBits(this.heuristicOfDestination) != Double.doubleToLongBits(other.heuristicOfDestination)) {
            return false;
        }
        if (Double.doubleToLongBits(this.cost) != Double.doubleToLongBits(other.cost)) {
            return false;
        }
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        if (!Objects.equals(this.heuristic, other.heuristic)) {
            return false;
        }
        return true;
    }
}
