/*
 * Reports the current stock and a count for one reading, with its id, name and a status string.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CurrentStockForCourseReadingVeriantModel {

	private Integer currentStock;
	private Long count;
	private String readingName;
	private String status;
	private Long readingId;
}
