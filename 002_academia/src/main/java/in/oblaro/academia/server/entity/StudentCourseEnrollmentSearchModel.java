package in.oblaro.academia.server.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentCourseEnrollmentSearchModel {

	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long courseId;
	private Long courseVariantId;
	private String courseName;
}
