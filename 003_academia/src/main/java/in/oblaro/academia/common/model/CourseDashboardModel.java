/*
 * Gathers one course's dashboard figures through Lombok accessors: course, section, program,
 * batch, period and variant ids, with totals of students, sessions and assignments.
 */
package in.oblaro.academia.common.model;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CourseDashboardModel {

	private Long courseId;
	private String courseName;
	private Long componentId;
	private Long childCourseId;
	private Long sectionId;
	private String sectionName;
	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long courseVariantId;
	private String courseVariantName;
	private Long academicTermId;
	private Long totalStudents;
	/**
	 * Holds the student ids themselves; studentIds and totalStudents are set separately, so they
	 * can disagree.
	 */
	private List<Long> studentIds;
	private Boolean whetherMarkEntry;
	private Long totalSessions;
	private Long totalAssignments;
	private Date sessionDate;
}
