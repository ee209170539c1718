package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TCCourseStudentModel {

	private Long admissionId;
	private Integer courseCount;
	private Long courseId;
	private Long courseVariantId;
	private Long id;
	private Long periodId;
	private List<TCCourseStudentModel> courseDetails;
}
