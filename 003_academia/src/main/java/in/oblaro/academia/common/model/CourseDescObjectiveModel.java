/*
 * Describes one objective as an id, name, remark and flag, plus the sub-objective entries that
 * belong to it; all values are stored and returned as given.
 */
package in.oblaro.academia.common.model;

import java.util.ArrayList;
import java.util.List;

public class CourseDescObjectiveModel {

	private Long lessonPlanObjectiveId;
	
	private String lessonPlanObjectiveName;
	
	private String lessonPlanObjectiveRemark;
	
	/**
	 * As a Boolean wrapper this can be null as well as true or false; the get/set pair exposes a
	 * bean property named isSubObjectiveRequired.
	 */
	private Boolean isSubObjectiveRequired;
	
	/**
	 * The list starts as an empty ArrayList, so a new instance returns an empty list rather than
	 * null and sub-objectives can be added through the getter. The setter replaces the list and
	 * accepts null, which ends that guarantee.
	 */
	private List<CourseSubObjective> lstOfCourseSubObjective = new ArrayList<CourseSubObjective>();

	public void setLessonPlanObjectiveId(Long lessonPlanObjectiveId) {
		this.lessonPlanObjectiveId = lessonPlanObjectiveId;
	}

	public void setLessonPlanObjectiveName(String lessonPlanObjectiveName) {
		this.lessonPlanObjectiveName = lessonPlanObjectiveName;
	}

	public void setLessonPlanObjectiveRemark(String lessonPlanObjectiveRemark) {
		this.lessonPlanObjectiveRemark = lessonPlanObjectiveRemark;
	}

	public void setIsSubObjectiveRequired(Boolean isSubObjectiveRequired) {
		this.isSubObjectiveRequired = isSubObjectiveRequired;
	}

	public void setLstOfCourseSubObjective(List<CourseSubObjective> lstOfCourseSubObjective) {
		this.lstOfCourseSubObjective = lstOfCourseSubObjective;
	}

	public Long getLessonPlanObjectiveId() {
		return lessonPlanObjectiveId;
	}

	public String getLessonPlanObjectiveName() {
		return lessonPlanObjectiveName;
	}

	public String getLessonPlanObjectiveRemark() {
		return lessonPlanObjectiveRemark;
	}

	public Boolean getIsSubObjectiveRequired() {
		return isSubObjectiveRequired;
	}

	public List<CourseSubObjective> getLstOfCourseSubObjective() {
		return lstOfCourseSubObjective;
	}
	
	
}
