/*
 * Carries data for course and program outcome work: program and batch identity, counts of periods,
 * outcomes and courses, the codes and names of a period, course and outcome, correlation and level
 * data, and lists of outcome codes, descriptions, ids and correlations. Every field is a boxed
 * value, String or list that starts null, and each has only a plain getter and setter. Which
 * fields are filled depends on the caller, and unused ones read null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.VersionableEntity;

import java.util.List;

public class WSManageCourseAndProgramOutcomeModel extends VersionableEntity {

	private Long programId;
	private Long batchId;
	private String batchName;
	private String programName;
	/**
	 * The four counts are boxed Longs, not primitives, so an unset count reads null rather than 0.
	 * Unboxing it for arithmetic throws NullPointerException.
	 */
	private Long periodCount;
	private Long programOutcomeCount;

	private Long courseCount;
	private Long courseOutcomeCount;

	/**
	 * Display text for the period, outcome and course. It is stored as given, with no trimming and
	 * no check against the matching ids below.
	 */
	private String periodName;
	private String programOutcomeCode;
	private String description;
	/**
	 * programOutcomeType holds the type as text, separate from programOutcomeTypeId. The class
	 * does not keep the two consistent.
	 */
	private String programOutcomeType;

	private String courseCode;
	private String courseName;
	private String courseOutcomeCode;

	/**
	 * Ids of the related period, outcomes, correlation, course and outcome type. Each is set on
	 * its own, and any may be null.
	 */
	private Long periodId;
	private Long courseOutcomeId;
	private Long programOutcomeId;
	/**
	 * obeCorrelationId and correlationId are two separate fields; setting one leaves the other
	 * unchanged.
	 */
	private Long obeCorrelationId;
	private Long courseId;
	private Long programOutcomeTypeId;

	/**
	 * Level data: the name and description are text, levelValue is a Long and levelPercentage,
	 * further down, is a Double. None of them is checked against a range.
	 */
	private String levelDescription;
	private String levelName;
	private Long levelValue;

	private Long correlationId;
	private String correlationLevelName;

	/**
	 * A Double with no range check. A value such as 75.0 is stored as given, and nothing here
	 * fixes whether percentages run from 0 to 1 or from 0 to 100.
	 */
	private Double correlationPercentage;

	/**
	 * These names use the plural manageProgramOutComesId and manageCourseOutComesId, unlike the
	 * singular manageCourseOutComeId in the course outcome model. As a result, the derived bean
	 * property names differ between the two classes.
	 */
	private Long manageProgramOutComesId;
	private Long manageCourseOutComesId;
	/**
	 * The three outcome lists have no defaults, and nothing ties their lengths or order together.
	 * Code that pairs a code, description and id by index must first check that all three lists
	 * are non-null and the same size.
	 */
	private List<String> programOutcomeCodeList;
	private List<String> programOutcomeDescriptionList;
	private List<Long> programOutcomeIdList;
	/**
	 * periodIds is a single String, while periodId is a Long. The class sets no format for it, so
	 * splitting it into ids is left to callers.
	 */
	private String periodIds;

	/**
	 * Correlation ids and names are kept in two separate lists, with the same lack of length and
	 * order checks as the outcome lists.
	 */
	private List<Long> programOutcomeCorrelationListId;
	private List<String> programOutcomeCorrelationListName;
	private Double levelPercentage;

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public Long getPeriodCount() {
		return periodCount;
	}

	public void setPeriodCount(Long periodCount) {
		this.periodCount = periodCount;
	}

	public Long getProgramOutcomeCount() {
		return programOutcomeCount;
	}

	public void setProgramOutcomeCount(Long programOutcomeCount) {
		this.programOutcomeCount = programOutcomeCount;
	}

	public Long getCourseCount() {
		return courseCount;
	}

	public void setCourseCount(Long courseCount) {
		this.courseCount = courseCount;
	}

	public Long getCourseOutcomeCount() {
		return courseOutcomeCount;
	}

	public void setCourseOutcomeCount(Long courseOutcomeCount) {
		this.courseOutcomeCount = courseOutcomeCount;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public String getProgramOutcomeCode() {
		return programOutcomeCode;
	}

	public void setProgramOutcomeCode(String programOutcomeCode) {
		this.programOutcomeCode = programOutcomeCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProgramOutcomeType() {
		return programOutcomeType;
	}

	public void setProgramOutcomeType(String programOutcomeType) {
		this.programOutcomeType = programOutcomeType;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseOutcomeCode() {
		return courseOutcomeCode;
	}

	public void setCourseOutcomeCode(String courseOutcomeCode) {
		this.courseOutcomeCode = courseOutcomeCode;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getCourseOutcomeId() {
		return courseOutcomeId;
	}

	public void setCourseOutcomeId(Long courseOutcomeId) {
		this.courseOutcomeId = courseOutcomeId;
	}

	public Long getProgramOutcomeId() {
		return programOutcomeId;
	}

	public void setProgramOutcomeId(Long programOutcomeId) {
		this.programOutcomeId = programOutcomeId;
	}

	public Long getObeCorrelationId() {
		return obeCorrelationId;
	}

	public void setObeCorrelationId(Long obeCorrelationId) {
		this.obeCorrelationId = obeCorrelationId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getProgramOutcomeTypeId() {
		return programOutcomeTypeId;
	}

	public void setProgramOutcomeTypeId(Long programOutcomeTypeId) {
		this.programOutcomeTypeId = programOutcomeTypeId;
	}

	public String getLevelDescription() {
		return levelDescription;
	}

	public void setLevelDescription(String levelDescription) {
		this.levelDescription = levelDescription;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public Long getLevelValue() {
		return levelValue;
	}

	public void setLevelValue(Long levelValue) {
		this.levelValue = levelValue;
	}

	public Long getCorrelationId() {
		return correlationId;
	}

	public void setCorrelationId(Long correlationId) {
		this.correlationId = correlationId;
	}

	public String getCorrelationLevelName() {
		return correlationLevelName;
	}

	public void setCorrelationLevelName(String correlationLevelName) {
		this.correlationLevelName = correlationLevelName;
	}

	public Long getManageProgramOutComesId() {
		return manageProgramOutComesId;
	}

	public void setManageProgramOutComesId(Long manageProgramOutComesId) {
		this.manageProgramOutComesId = manageProgramOutComesId;
	}

	public Long getManageCourseOutComesId() {
		return manageCourseOutComesId;
	}

	public void setManageCourseOutComesId(Long manageCourseOutComesId) {
		this.manageCourseOutComesId = manageCourseOutComesId;
	}

	/**
	 * The list getters hand out the stored list itself, so changes made through a returned list
	 * are seen by this object.
	 */
	public List<String> getProgramOutcomeCodeList() {
		return programOutcomeCodeList;
	}

	public void setProgramOutcomeCodeList(List<String> programOutcomeCodeList) {
		this.programOutcomeCodeList = programOutcomeCodeList;
	}

	public String getPeriodIds() {
		return periodIds;
	}

	public void setPeriodIds(String periodIds) {
		this.periodIds = periodIds;
	}

	public List<String> getProgramOutcomeDescriptionList() {
		return programOutcomeDescriptionList;
	}

	public void setProgramOutcomeDescriptionList(List<String> programOutcomeDescriptionList) {
		this.programOutcomeDescriptionList = programOutcomeDescriptionList;
	}

	public List<Long> getProgramOutcomeCorrelationListId() {
		return programOutcomeCorrelationListId;
	}

	public void setProgramOutcomeCorrelationListId(List<Long> programOutcomeCorrelationListId) {
		this.programOutcomeCorrelationListId = programOutcomeCorrelationListId;
	}

	public List<String> getProgramOutcomeCorrelationListName() {
		return programOutcomeCorrelationListName;
	}

	public void setProgramOutcomeCorrelationListName(List<String> programOutcomeCorrelationListName) {
		this.programOutcomeCorrelationListName = programOutcomeCorrelationListName;
	}

	public List<Long> getProgramOutcomeIdList() {
		return programOutcomeIdList;
	}

	public void setProgramOutcomeIdList(List<Long> programOutcomeIdList) {
		this.programOutcomeIdList = programOutcomeIdList;
	}

	public Double getLevelPercentage() {
		return levelPercentage;
	}

	public void setLevelPercentage(Double levelPercentage) {
		this.levelPercentage = levelPercentage;
	}

	public Double getCorrelationPercentage() {
		return correlationPercentage;
	}

	public void setCorrelationPercentage(Double correlationPercentage) {
		this.correlationPercentage = correlationPercentage;
	}

}
