/*
 * Holds the details of one question in an exam event as a JAXB root element: the course, parent
 * course, plan course, academic term, assessment scheme, marks, cut-off settings and progress
 * flags. It has a getter and setter per field and no logic. Any relation between fields, such as
 * between the two marks values or between the cut-off flag and percentage, is kept by whoever
 * fills it.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamEventQuestionDetailsModel extends WSBaseEntity {

	private Long planCourseId;

	private String courseName;

	private String courseCode;

	private Long courseId;

	private Long parentCourseId;

	private String examEventName;

	private Long eventId;

	private String assesmentSchemeName;

	private Long assesmentSchemeId;

	/**
	 * maxMarks and maxOutOffMarks are separate values, and nothing here ties one to the other, so
	 * setting one leaves the other unchanged.
	 */
	private Double maxMarks;

	private String questionNumber;

	private Double maxOutOffMarks;

	private String academicTerm;

	private Long academicTermId;

	/**
	 * Both counts are boxed Integers that stay null until set, so code that unboxes them, for
	 * example to compare with zero, must check for null first.
	 */
	private Integer courseVariantCount;

	private Integer questionDetailCount;

	/**
	 * Only the three Boolean flags have defaults. Mark entry and mapping start false and the
	 * cut-off type starts true, so an object built without setters reads as not yet entered, not
	 * yet mapped and cut-off based. A setter can still put null into any of them.
	 */
	private Boolean whetherMarkEntryDone = false;

	private Boolean whetherMppingDone = false;

	private Boolean isCutOffType = true;

	/**
	 * cutOffPercentage has no default and is not checked against isCutOffType, so an object
	 * flagged as cut-off type can still carry a null percentage.
	 */
	private Double cutOffPercentage;

	private Long attainmentRuleId;
	
	private Long bloomsTaxonomyId;

	/**
	 * The getter is named getIsCutOffType rather than isCutOffType, so bean-based tools such as
	 * JAXB see the property as isCutOffType, not cutOffType.
	 */
	public Boolean getIsCutOffType() {
		return isCutOffType;
	}

	public void setIsCutOffType(Boolean isCutOffType) {
		this.isCutOffType = isCutOffType;
	}

	public Double getCutOffPercentage() {
		return cutOffPercentage;
	}

	public void setCutOffPercentage(Double cutOffPercentage) {
		this.cutOffPercentage = cutOffPercentage;
	}

	public Long getAttainmentRuleId() {
		return attainmentRuleId;
	}

	public void setAttainmentRuleId(Long attainmentRuleId) {
		this.attainmentRuleId = attainmentRuleId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getExamEventName() {
		return examEventName;
	}

	public void setExamEventName(String examEventName) {
		this.examEventName = examEventName;
	}

	public String getAssesmentSchemeName() {
		return assesmentSchemeName;
	}

	public void setAssesmentSchemeName(String assesmentSchemeName) {
		this.assesmentSchemeName = assesmentSchemeName;
	}

	public Double getMaxMarks() {
		return maxMarks;
	}

	public void setMaxMarks(Double maxMarks) {
		this.maxMarks = maxMarks;
	}

	public String getQuestionNumber() {
		return questionNumber;
	}

	public void setQuestionNumber(String questionNumber) {
		this.questionNumber = questionNumber;
	}

	public Double getMaxOutOffMarks() {
		return maxOutOffMarks;
	}

	public void setMaxOutOffMarks(Double maxOutOffMarks) {
		this.maxOutOffMarks = maxOutOffMarks;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;

	}

	public Long getAssesmentSchemeId() {
		return assesmentSchemeId;
	}

	public void setAssesmentSchemeId(Long assesmentSchemeId) {
		this.assesmentSchemeId = assesmentSchemeId;
	}

	public Long getPlanCourseId() {
		return planCourseId;
	}

	public void setPlanCourseId(Long planCourseId) {
		this.planCourseId = planCourseId;
	}

	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public Integer getCourseVariantCount() {
		return courseVariantCount;
	}

	public void setCourseVariantCount(Integer courseVariantCount) {
		this.courseVariantCount = courseVariantCount;
	}

	public Integer getQuestionDetailCount() {
		return questionDetailCount;
	}

	public void setQuestionDetailCount(Integer questionDetailCount) {
		this.questionDetailCount = questionDetailCount;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public String getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

	public Boolean getWhetherMarkEntryDone() {
		return whetherMarkEntryDone;
	}

	public void setWhetherMarkEntryDone(Boolean whetherMarkEntryDone) {
		this.whetherMarkEntryDone = whetherMarkEntryDone;
	}

	public Boolean getWhetherMppingDone() {
		return whetherMppingDone;
	}

	public void setWhetherMppingDone(Boolean whetherMppingDone) {
		this.whetherMppingDone = whetherMppingDone;
	}

	public Long getParentCourseId() {
		return parentCourseId;
	}

	public void setParentCourseId(Long parentCourseId) {
		this.parentCourseId = parentCourseId;
	}

	public Long getBloomsTaxonomyId() {
		return bloomsTaxonomyId;
	}

	public void setBloomsTaxonomyId(Long bloomsTaxonomyId) {
		this.bloomsTaxonomyId = bloomsTaxonomyId;
	}

}
