/*
 * Holds one directed edge with a target index and an int capacity, plus a link to its paired
 * reverse edge. Lombok supplies the accessors and the no-argument and three-argument constructors.
 */
package in.oblaro.academia.server.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Edge {

	private int to;
	private int capacity;
	Edge reverse;

	/**
	 * Package-private, so only code in this package can use it; it leaves reverse null, so the
	 * pair must be linked afterwards.
	 */
	Edge(int to, int capacity) {
		this.to = to;
		this.capacity = capacity;
	}
}
