package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCourseProgressTracker {

	private WSCourse courses;
	private Date endDate;
	private Long periodId;
	private String sections;
	private Date startDate;
	private String topics;
}
