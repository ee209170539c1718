/*
 * A flat row of lesson-plan values for a grid, adding course, faculty, term, count, flag and
 * location fields to whatever BaseEntity declares. Every field is a reference type, read and
 * written through plain accessors with no checks, so unset values stay null rather than zero or
 * false.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class LessonPlanGridModel extends BaseEntity {

	private String courseCodeName;
	/**
	 * Counts are Long wrappers, so a null count that was never set can be told apart from a real
	 * zero; unboxing a null into a long throws NullPointerException.
	 */
	private Long courseVariantCount;
	private String facultyName;
	private String unitTitle;
	private String topics;
	private String term;
	private String planDuration;
	private Long objectiveCount;
	private Long documentCount;
	private String courseVariantCode;
	private String name;

	/**
	 * The name is spelled whethePublished, and the accessor pair follows it as getWhethePublished
	 * and setWhethePublished; anything binding by property name must use that spelling.
	 */
	private String whethePublished;

	/**
	 * Both status fields are String, unlike the Boolean flags below, so any text passes through
	 * unchanged.
	 */
	private String whetherValidated;

	private Long facultyCount;

	/**
	 * A Boolean wrapper can be true, false or null; using a null one directly in an if throws
	 * NullPointerException on unboxing.
	 */
	private Boolean isRestrictMultipleLPOfaCourse;

	private Boolean isValidationRequired;

	private String academyLocation;
	private String academyLocationCode;

	/**
	 * The only location value typed as a number; the name and code above are text.
	 */
	private Long academyLocationId;
	
	
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public String getCourseCodeName() {
		return courseCodeName;
	}

	public void setCourseCodeName(String courseCodeName) {
		this.courseCodeName = courseCodeName;
	}

	public Long getCourseVariantCount() {
		return courseVariantCount;
	}

	public void setCourseVariantCount(Long courseVariantCount) {
		this.courseVariantCount = courseVariantCount;
	}

	public String getFacultyName() {
		return facultyName;
	}

	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}

	public String getUnitTitle() {
		return unitTitle;
	}

	public void setUnitTitle(String unitTitle) {
		this.unitTitle = unitTitle;
	}

	public String getTopics() {
		return topics;
	}

	public void setTopics(String topics) {
		this.topics = topics;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getPlanDuration() {
		return planDuration;
	}

	public void setPlanDuration(String planDuration) {
		this.planDuration = planDuration;
	}

	public Long getObjectiveCount() {
		return objectiveCount;
	}

	public void setObjectiveCount(Long objectiveCount) {
		this.objectiveCount = objectiveCount;
	}

	public Long getDocumentCount() {
		return documentCount;
	}

	public void setDocumentCount(Long documentCount) {
		this.documentCount = documentCount;
	}

	public String getWhethePublished() {
		return whethePublished;
	}

	public void setWhethePublished(String whethePublished) {
		this.whethePublished = whethePublished;
	}

	public String getWhetherValidated() {
		return whetherValidated;
	}

	public void setWhetherValidated(String whetherValidated) {
		this.whetherValidated = whetherValidated;
	}

	public Long getFacultyCount() {
		return facultyCount;
	}

	public void setFacultyCount(Long facultyCount) {
		this.facultyCount = facultyCount;
	}

	/**
	 * The getter uses the get prefix, as a Boolean wrapper requires, so the bean property is
	 * isRestrictMultipleLPOfaCourse.
	 */
	public Boolean getIsRestrictMultipleLPOfaCourse() {
		return isRestrictMultipleLPOfaCourse;
	}

	public void setIsRestrictMultipleLPOfaCourse(Boolean isRestrictMultipleLPOfaCourse) {
		this.isRestrictMultipleLPOfaCourse = isRestrictMultipleLPOfaCourse;
	}

	public Boolean getIsValidationRequired() {
		return isValidationRequired;
	}

	public void setIsValidationRequired(Boolean isValidationRequired) {
		this.isValidationRequired = isValidationRequired;
	}

	public String getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getAcademyLocationCode() {
		return academyLocationCode;
	}

	public void setAcademyLocationCode(String academyLocationCode) {
		this.academyLocationCode = academyLocationCode;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}


	
}
