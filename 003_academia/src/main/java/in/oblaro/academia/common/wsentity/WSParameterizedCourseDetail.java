/*
 * Flattens one course offering into a single row. It holds the ids, names and descriptions of the
 * course and its parent course, the credits, period and batch, the CESM and NQF values, and the
 * academy, location, program category, group, department and program with their names. Lombok
 * generates every accessor.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSParameterizedCourseDetail {

	/**
	 * These fields are boxed Booleans, so Lombok names their getters getIsOfferedYearly,
	 * getWhetherOptional and so on rather than isX, and any of them may be null.
	 */
	private Boolean isOfferedYearly;
	private Long parentCourseId;
	private Long courseId;
	private String courseName;
	private Boolean whetherOptional;
	private Float courseCredits;
	private String courseShortDescription;
	private String parentCourseShortDescription;
	private Long periodId;
	private Long batchId;
	private String courseCESMValue;
	private String courseNQFLevelValue;
	private String courseCode;
	private Boolean isPublishInCatalogue;
	private String modulePrerequisite;
	private Long academyLocationId;
	private String academyLocationName;
	private Long academyId;
	private String academyName;
	private Long locationId;
	private String locationName;
	private Long programCategoryId;
	private String programCategoryName;
	private Long programGroupId;
	private String programGroupName;
	private Long departmentId;
	private String departmentName;
	private Long programId;
	private String programName;
	private String batchName;
	private String periodName;
	/**
	 * These four parent-prefixed fields sit beside the catalogue, prerequisite, CESM and NQF
	 * fields above under separate names, so each side has to be set on its own.
	 */
	private Boolean parentIsPublishInCatalogue;
	private String parentModulePrerequisite;
	private String parentCourseCESMValue;
	private String parentCourseNQFLevelValue;
}
