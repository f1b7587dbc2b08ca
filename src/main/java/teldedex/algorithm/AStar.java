/*
 * Searches an AStarGraph with A* for a path between two vertices and returns it as a list of
 * vertex ids, or null when the destination is never polled. astar resets the graph and then polls
 * the open node of lowest cost from a priority queue. It relaxes that node's edges to neighbors
 * not yet closed and records each improved neighbor's predecessor in a map. path walks that map
 * back from the destination.
 */
package teldedex.algorithm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;

import teldedex.algorithm.node.AStarNode;

public class AStar<Q>{
    
    private final AStarGraph<Q> graph;
    
    public AStar(AStarGraph<Q> graphAStar){ 
        this.graph = graphAStar;
    }
    
    /**
     * Orders nodes by getCost in ascending order, so the queue's head is the open node of lowest
     * cost; equal costs compare as 0.
     */
    public class NodeComparator implements Comparator<AStarNode<Q>>{
        @Override
        public int compare(AStarNode<Q> nodeFirst, AStarNode<Q> nodeSecond) {
            if(nodeFirst.getCost() > nodeSecond.getCost()) return 1;
            if(nodeSecond.getCost() > nodeFirst.getCost()) return -1;
            return 0;
        }
    }
    /**
     * @param source A source node
     * @param destination A destination node
     * @return A List<Q> that is a single path between a source 
     * and a destination
     */
    public List<Q> astar(Q source, Q destination){
        // The node objects come from the graph, and this method changes their distances in place,
        // so the graph is reset before each search.
        graph.reset();
        Queue<AStarNode<Q>> openQueue = new PriorityQueue<>(11,new NodeComparator());
        AStarNode<Q> sourceNodeData = graph.getNodeData(source);
        sourceNodeData.setDistanceFromSource(0);
        sourceNodeData.calcF(destination);
        openQueue.add(sourceNodeData);
        Map<Q, Q> path = new HashMap<>();
        Set<AStarNode<Q>> closedList = new HashSet<>();
        while(!openQueue.isEmpty()){
            AStarNode<Q> nodeData = openQueue.poll();
            // The destination is tested when it is polled, not when it is first reached, so a
            // cheaper route found later can still replace its predecessor.
            if(nodeData.getId().equals(destination)) return path(path, destination);
            closedList.add(nodeData);
            for(Map.Entry<AStarNode<Q>,Double> neighborEntry: graph.edgesFrom(nodeData.getId()).entrySet()){
                AStarNode<Q> neighbor = neighborEntry.getKey();
                if(closedList.contains(neighbor)) continue;
                double distanceBetweenTwoNodes =  neighborEntry.getValue();
                double tentativeG =  distanceBetweenTwoNodes+nodeData.getDistanceFromSource();
                if(tentativeG<neighbor.getDistanceFromSource()){
                    neighbor.setDistanceFromSource(tentativeG);
                    neighbor.calcF(destination);
                    path.put(neighbor.getId(), nodeData.getId());
                    // Re-queued so that the heap orders it by its new cost.
                    openQueue.remove(neighbor);
                    openQueue.add(neighbor);
                }
            }
            
        }
        return null;
    }
    
    /**
     * Follows predecessors from the destination until an id with no entry. Example: the map {B→A,
     * C→B} with destination C gives [C, B, A], reversed to [A, B, C]. When source equals
     * destination the map is still empty, so the list is just that one id.
     */
    private List<Q> path(Map<Q, Q> path, Q destination){
        assert path!=null;
        assert destination!=null;
        List<Q> pathList = new ArrayList<>();
        pathList.add(destination);
        while(path.containsKey(destination)){
            destination = path.get(destination);
            pathList.add(destination);
        }
        Collections.reverse(pathList);
        return pathList;
    }
}
