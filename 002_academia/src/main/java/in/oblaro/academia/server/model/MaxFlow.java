package in.oblaro.academia.server.model;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * Maximum flow over a residual graph of Edge lists (Edmonds-Karp: breadth-first augmenting
 * paths). Nodes are 0 .. size-1. Each added edge gets a reverse edge of capacity 0; an edge's
 * capacity is its residual capacity, so after maxFlow a forward edge at 0 is saturated.
 */
public class MaxFlow {

	private final List<List<Edge>> graph;

	public MaxFlow(int size) {
		graph = new ArrayList<>(size);
		for (int i = 0; i < size; i++) {
			graph.add(new ArrayList<>());
		}
	}

	public List<List<Edge>> getGraph() {
		return graph;
	}

	public void addEdge(int from, int to, int capacity) {
		Edge forward = new Edge(to, capacity);
		Edge backward = new Edge(from, 0);
		forward.reverse = backward;
		backward.reverse = forward;
		graph.get(from).add(forward);
		graph.get(to).add(backward);
	}

	/**
	 * Pushes as much flow as possible from source to sink, updating residual capacities in
	 * place, and returns the total flow.
	 */
	public int maxFlow(int source, int sink) {
		int total = 0;
		if (source == sink) {
			return total;
		}
		while (true) {
			Edge[] via = new Edge[graph.size()];
			boolean[] seen = new boolean[graph.size()];
			Arrays.fill(seen, false);
			Deque<Integer> queue = new ArrayDeque<>();
			queue.add(source);
			seen[source] = true;
			while (!queue.isEmpty() && !seen[sink]) {
				int node = queue.poll();
				for (Edge edge : graph.get(node)) {
					if (edge.getCapacity() > 0 && !seen[edge.getTo()]) {
						seen[edge.getTo()] = true;
						via[edge.getTo()] = edge;
						queue.add(edge.getTo());
					}
				}
			}
			if (!seen[sink]) {
				return total;
			}
			int push = Integer.MAX_VALUE;
			for (int node = sink; node != source; node = via[node].reverse.getTo()) {
				push = Math.min(push, via[node].getCapacity());
			}
			for (int node = sink; node != source; node = via[node].reverse.getTo()) {
				Edge edge = via[node];
				edge.setCapacity(edge.getCapacity() - push);
				edge.reverse.setCapacity(edge.reverse.getCapacity() + push);
			}
			total += push;
		}
	}
}
