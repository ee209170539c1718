package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCourseDetailReportList {

	private Long courseId;
	private Long noOfCourseDepartment;
	private Long noOfAcademyLocAssociated;
	private Long noOfCourseVariantsAssociated;
	private Long documents;
	private Long noOfRegularCourseGroups;
	private Long noOfCourseSpecialization;
}
