/*
 * Describes a course offered in a program batch: ids, optional and major flags, course group,
 * enrollment criteria and period lists. It embeds the server-side Course entity and
 * PeriodParameteModel, so it depends on those server types.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;
import java.util.Map;

import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.model.PeriodParameteModel;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramBatchCourse extends WSBaseEntity {

	private Long batchId;
	private Long courseId;
	private Boolean whetherOptional;
	private String enrollmentCriteria;
	private Long programId;
	private Long periodId;
	private String courseGroupName;
	private Long courseGroupId;
	private List<Long> mappedGroupIds;
	private Course course;
	private Map<Long,Long> programCourseMap;
	private Boolean isOfferedYearly;
	private Boolean isByPassRule;
	private Boolean whetherMajor;
	private List<PeriodParameteModel> periodObj;
	private List<PeriodParameteModel> periodDisplayObj;
	/**
	 * courseIds is a single String beside the Long courseId. This class sets no format for its
	 * contents.
	 */
	private String courseIds;
	private String courseCode;
	private String courseName;
	private Long userId;
	private Long courseGroupCount;
}
