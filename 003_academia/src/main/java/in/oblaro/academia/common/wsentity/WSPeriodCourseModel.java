/*
 * Holds a course id, a course variant id and a period id as one row.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPeriodCourseModel {

	private Long courseId;
	private Long courseVariantId;
	private Long periodId;
}
