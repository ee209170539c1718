package in.oblaro.academia.server.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One page of rows together with the total number of rows matching the query.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class PaginatedResult<T> {

	private List<T> data;
	private int totalCount;
}
