package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries ids, paging values and flags as one XML root element. Every object-typed field stays
 * null until it is set.
 */
@XmlRootElement
public class WSEvaluationSequenceModel extends WSBaseEntity{

	private Long evaluationPlanId;
	private Long programId;
	private Long batchId;
	private Long periodId;
	/**
	 * sectionIds, courseVariantIds, eventIds and courseIds are each one String, not a list. This
	 * class does no parsing or checking of their content.
	 */
	private String sectionIds;
	private String courseVariantIds;
	private String eventIds;
	private String eventStatus;
	/**
	 * page and start are Long and read back null when unset. limit is a primitive int and reads 0,
	 * so an unset limit cannot be told apart from an explicit 0.
	 */
	private Long page;
	private int limit;
	private Long start;
	private String query;
	/**
	 * Boxed flags such as rmAnonEvent read null, not false, when they are never set.
	 */
	private Boolean rmAnonEvent;
	/**
	 * Bean naming turns getIsDynamicScheme into the property isDynamicScheme, so the serialized
	 * name keeps the "is" prefix. Renaming the getter changes that name.
	 */
	private Boolean isDynamicScheme;
	private Long evaluationPlanLevelOneId;
	private Long evaluationPlanLevelTwoId;
	private Long evaluationSequenceId;
	private Long facultyId;
	private Long academyLocationId;
	/**
	 * isQuestionPaperApplicability and isQuestionPaperApplicabal are independent properties with
	 * separate storage. Setting one leaves the other unchanged, still null if never set.
	 */
	private Boolean isQuestionPaperApplicability;
	private Boolean isQuestionPaperApplicabal;
	/**
	 * Primitive long, so an unset portalId reads 0 rather than null.
	 */
	private long portalId;
	private String courseIds;
	
	/**
	 * @return the evaluationPlanId
	 */
	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}
	/**
	 * @param evaluationPlanId the evaluationPlanId to set
	 */
	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}
	/**
	 * @return the programId
	 */
	public Long getProgramId() {
		return programId;
	}
	/**
	 * @param programId the programId to set
	 */
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	/**
	 * @return the batchId
	 */
	public Long getBatchId() {
		return batchId;
	}
	/**
	 * @param batchId the batchId to set
	 */
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	/**
	 * @return the periodId
	 */
	public Long getPeriodId() {
		return periodId;
	}
	/**
	 * @param periodId the periodId to set
	 */
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	/**
	 * @return the sectionIds
	 */
	public String getSectionIds() {
		return sectionIds;
	}
	/**
	 * @param sectionIds the sectionIds to set
	 */
	public void setSectionIds(String sectionIds) {
		this.sectionIds = sectionIds;
	}
	/**
	 * @return the courseVariantIds
	 */
	public String getCourseVariantIds() {
		return courseVariantIds;
	}
	/**
	 * @param courseVariantIds the courseVariantIds to set
	 */
	public void setCourseVariantIds(String courseVariantIds) {
		this.courseVariantIds = courseVariantIds;
	}
	/**
	 * @return the eventIds
	 */
	public String getEventIds() {
		return eventIds;
	}
	/**
	 * @param eventIds the eventIds to set
	 */
	public void setEventIds(String eventIds) {
		this.eventIds = eventIds;
	}
	/**
	 * @return the eventStatus
	 */
	public String getEventStatus() {
		return eventStatus;
	}
	/**
	 * @param eventStatus the eventStatus to set
	 */
	public void setEventStatus(String eventStatus) {
		this.eventStatus = eventStatus;
	}
	/**
	 * @return the page
	 */
	public Long getPage() {
		return page;
	}
	/**
	 * @param page the page to set
	 */
	public void setPage(Long page) {
		this.page = page;
	}
	/**
	 * @return the limit
	 */
	public int getLimit() {
		return limit;
	}
	/**
	 * @param limit the limit to set
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}
	/**
	 * @return the start
	 */
	public Long getStart() {
		return start;
	}
	/**
	 * @param start the start to set
	 */
	public void setStart(Long start) {
		this.start = start;
	}
	/**
	 * @return the query
	 */
	public String getQuery() {
		return query;
	}
	/**
	 * @param query the query to set
	 */
	public void setQuery(String query) {
		this.query = query;
	}
	/**
	 * @return the rmAnonEvent
	 */
	public Boolean getRmAnonEvent() {
		return rmAnonEvent;
	}
	/**
	 * @param rmAnonEvent the rmAnonEvent to set
	 */
	public void setRmAnonEvent(Boolean rmAnonEvent) {
		this.rmAnonEvent = rmAnonEvent;
	}
	/**
	 * @return the isDynamicScheme
	 */
	public Boolean getIsDynamicScheme() {
		return isDynamicScheme;
	}
	/**
	 * @param isDynamicScheme the isDynamicScheme to set
	 */
	public void setIsDynamicScheme(Boolean isDynamicScheme) {
		this.isDynamicScheme = isDynamicScheme;
	}
	/**
	 * @return the evaluationPlanLevelOneId
	 */
	public Long getEvaluationPlanLevelOneId() {
		return evaluationPlanLevelOneId;
	}
	/**
	 * @param evaluationPlanLevelOneId the evaluationPlanLevelOneId to set
	 */
	public void setEvaluationPlanLevelOneId(Long evaluationPlanLevelOneId) {
		this.evaluationPlanLevelOneId = evaluationPlanLevelOneId;
	}
	/**
	 * @return the evaluationPlanLevelTwoId
	 */
	public Long getEvaluationPlanLevelTwoId() {
		return evaluationPlanLevelTwoId;
	}
	/**
	 * @param evaluationPlanLevelTwoId the evaluationPlanLevelTwoId to set
	 */
	public void setEvaluationPlanLevelTwoId(Long evaluationPlanLevelTwoId) {
		this.evaluationPlanLevelTwoId = evaluationPlanLevelTwoId;
	}
	/**
	 * @return the evaluationSequenceId
	 */
	public Long getEvaluationSequenceId() {
		return evaluationSequenceId;
	}
	/**
	 * @param evaluationSequenceId the evaluationSequenceId to set
	 */
	public void setEvaluationSequenceId(Long evaluationSequenceId) {
		this.evaluationSequenceId = evaluationSequenceId;
	}
	/**
	 * @return the facultyId
	 */
	public Long getFacultyId() {
		return facultyId;
	}
	/**
	 * @param facultyId the facultyId to set
	 */
	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}
	/**
	 * @return the academyLocationId
	 */
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	/**
	 * @param academyLocationId the academyLocationId to set
	 */
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	/**
	 * @return the isQuestionPaperApplicability
	 */
	public Boolean getIsQuestionPaperApplicability() {
		return isQuestionPaperApplicability;
	}
	/**
	 * @param isQuestionPaperApplicability the isQuestionPaperApplicability to set
	 */
	public void setIsQuestionPaperApplicability(Boolean isQuestionPaperApplicability) {
		this.isQuestionPaperApplicability = isQuestionPaperApplicability;
	}
	/**
	 * @return the isQuestionPaperApplicabal
	 */
	public Boolean getIsQuestionPaperApplicabal() {
		return isQuestionPaperApplicabal;
	}
	/**
	 * @param isQuestionPaperApplicabal the isQuestionPaperApplicabal to set
	 */
	public void setIsQuestionPaperApplicabal(Boolean isQuestionPaperApplicabal) {
		this.isQuestionPaperApplicabal = isQuestionPaperApplicabal;
	}
	/**
	 * @return the portalId
	 */
	public long getPortalId() {
		return portalId;
	}
	/**
	 * @param portalId the portalId to set
	 */
	public void setPortalId(long portalId) {
		this.portalId = portalId;
	}
	/**
	 * @return the courseIds
	 */
	public String getCourseIds() {
		return courseIds;
	}
	/**
	 * @param courseIds the courseIds to set
	 */
	public void setCourseIds(String courseIds) {
		this.courseIds = courseIds;
	}
	
}
