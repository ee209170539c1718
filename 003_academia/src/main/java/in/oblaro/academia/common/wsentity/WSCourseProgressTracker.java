/*
 * Lombok adds a getter and setter for each field: lists of course, section and topic ids, a period
 * id, and start and end dates held as strings.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCourseProgressTracker {

	private List<Long> courses;
	private String endDate;
	private Long periodId;
	private List<Long> sections;
	private String startDate;
	private List<Long> topics;
}
