package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCourseProgressTracker {

	private WSCourse courses;
	private String endDate;
	private Long periodId;
	private String sections;
	private String startDate;
	private String topics;
}
