/*
 * Flat report row for one course. It holds the course's codes, name and program, and counts of its
 * departments, locations, variants, documents, course groups and specializations. It also holds
 * marks or grade settings, credits and the coordinator.
 */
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
	private String courseCode;
	private String codeToBePrinted;
	private String courseName;
	private String programName;
	/**
	 * A Boolean, not a name, so it holds only true, false or null.
	 */
	private Boolean courseType;
	private String sectionType;
	private String courseMarksGrades;
	private String minMarksdGrade;
	private String maxMarksGrade;
	private Float courseCredits;
	private String courseCoordinator;
}
