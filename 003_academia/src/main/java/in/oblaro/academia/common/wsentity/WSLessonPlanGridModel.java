/*
 * Holds one flat summary record of a lesson plan: display strings, counts and flags instead of the
 * nested references and sets WSLessonPlan carries. Course variants appear as a count plus a code
 * string, and faculty and location as names. Objectives and documents appear as counts, so showing
 * a record needs no walk of child collections. It shares several field names with WSLessonPlan
 * (unitTitle, topics, term, whethePublished, whetherValidated and the two Boolean flags). It keeps
 * academyLocationId next to the academyLocation name so a record can be tied back to its location.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLessonPlanGridModel extends WSBaseEntity {

	private String courseCodeName;
	/**
	 * Counts are Long wrappers, so null (not filled) differs from 0; format them with a null
	 * check.
	 */
	private Long courseVariantCount;
	private String facultyName;
	private String unitTitle;
	private String topics;
	private String term;
	/**
	 * A String here, while WSLessonPlan holds its duration as a WSNameValue; converting between
	 * the two happens outside this class.
	 */
	private String planDuration;
	private Long objectiveCount;
	private Long documentCount;
	private String courseVariantCode;
	/**
	 * name has no field of the same name in WSLessonPlan.
	 */
	private String name;
	private String whethePublished;
	private String whetherValidated;
	/**
	 * Nullable Boolean flags; unboxing a null one in a condition throws NullPointerException.
	 */
	private Boolean isRestrictMultipleLPOfaCourse;
	private Boolean isValidationRequired;
	/**
	 * academyLocation carries the display name and academyLocationId the key; setting one does not
	 * update the other.
	 */
	private String academyLocation;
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

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

}
