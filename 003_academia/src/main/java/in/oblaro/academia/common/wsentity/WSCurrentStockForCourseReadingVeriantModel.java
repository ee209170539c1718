/*
 * Holds a reading's id, name and status with its current stock and a separate count.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCurrentStockForCourseReadingVeriantModel {

	private Integer currentStock;
	private Integer count;
	private String readingName;
	private String status;
	private Long readingId;
}
