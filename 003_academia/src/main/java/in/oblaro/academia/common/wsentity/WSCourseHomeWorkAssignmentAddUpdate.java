/*
 * Carries the input for adding or updating a course homework assignment as a Jackson 1.x bean. Its
 * fields are a smaller set of those in WSCourseHomeWorkAssignment, and it extends no base class.
 * Setters only store their argument, so fields may be set in any order and none is validated. All
 * four date setters bind through DateDeserializer, and the group assignments start as an empty
 * set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSCourseHomeWorkAssignmentAddUpdate {
	
	private String assignmentName;  
    
	private Long courseVariantId;
	
	private Long facultyId;


    private String topicType;
	
    private Date dateGiven;

	private Date dateSubmitted;
	
	/**
	 * A Boolean wrapper, so a request can leave it null, unlike the primitive field in
	 * WSCourseHomeWorkAssignment.
	 */
	private Boolean hwonlineSubmission;
	
	private Date dateResubmitted;

	private Date submissionDate;
	
	private String hwremarks;
    
    private Long distributionModeId;
    
    private String whetherMarkGrade;

    /**
     * marks and grades are independent, and nothing here chooses between them by whetherMarkGrade.
     */
    private Integer marks;
	
    private String grades;

    private String assignmentType;
    
    private Long programBatchPeriodConfigurationId;
    
    /**
     * A one-character value, the same type as hwonlineSubmissionGroup in
     * WSCourseHomeWorkAssignment.
     */
    private Character hwonlineSubmissionGroup;

	/**
	 * Starts empty so the getter returns non-null until replaced. The property name
	 * wsGroupHomeWorkAssignments differs in case from wsGroupHomeworkAssignments in
	 * WSCourseHomeWorkAssignment, so JSON written for one does not fill the other's set.
	 */
	private Set<WSGroupHomeWorkAssignment> wsGroupHomeWorkAssignments = new HashSet<WSGroupHomeWorkAssignment>(0);

	public String getAssignmentName() {
		return assignmentName;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public Long getFacultyId() {
		return facultyId;
	}

	public String getTopicType() {
		return topicType;
	}

	public Date getDateGiven() {
		return dateGiven;
	}

	public Date getDateSubmitted() {
		return dateSubmitted;
	}

	public Boolean getHwonlineSubmission() {
		return hwonlineSubmission;
	}

	public Date getDateResubmitted() {
		return dateResubmitted;
	}

	public Date getSubmissionDate() {
		return submissionDate;
	}

	public String getHwremarks() {
		return hwremarks;
	}

	public Long getDistributionModeId() {
		return distributionModeId;
	}

	public String getWhetherMarkGrade() {
		return whetherMarkGrade;
	}

	public Integer getMarks() {
		return marks;
	}

	public String getGrades() {
		return grades;
	}

	public String getAssignmentType() {
		return assignmentType;
	}

	public Long getProgramBatchPeriodConfigurationId() {
		return programBatchPeriodConfigurationId;
	}

	public Character getHwonlineSubmissionGroup() {
		return hwonlineSubmissionGroup;
	}

	/**
	 * Returns the live set, so a caller that adds to it changes this object.
	 */
	public Set<WSGroupHomeWorkAssignment> getWsGroupHomeWorkAssignments() {
		return wsGroupHomeWorkAssignments;
	}

	public void setAssignmentName(String assignmentName) {
		this.assignmentName = assignmentName;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateGiven(Date dateGiven) {
		this.dateGiven = dateGiven;
	}

	/**
	 * Here dateSubmitted, dateResubmitted and submissionDate use DateDeserializer, while
	 * WSCourseHomeWorkAssignment binds the same names through TimeDateDeserializer.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateSubmitted(Date dateSubmitted) {
		this.dateSubmitted = dateSubmitted;
	}

	public void setHwonlineSubmission(Boolean hwonlineSubmission) {
		this.hwonlineSubmission = hwonlineSubmission;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateResubmitted(Date dateResubmitted) {
		this.dateResubmitted = dateResubmitted;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}

	public void setHwremarks(String hwremarks) {
		this.hwremarks = hwremarks;
	}

	public void setDistributionModeId(Long distributionModeId) {
		this.distributionModeId = distributionModeId;
	}

	public void setWhetherMarkGrade(String whetherMarkGrade) {
		this.whetherMarkGrade = whetherMarkGrade;
	}

	public void setMarks(Integer marks) {
		this.marks = marks;
	}

	public void setGrades(String grades) {
		this.grades = grades;
	}

	public void setAssignmentType(String assignmentType) {
		this.assignmentType = assignmentType;
	}

	public void setProgramBatchPeriodConfigurationId(Long programBatchPeriodConfigurationId) {
		this.programBatchPeriodConfigurationId = programBatchPeriodConfigurationId;
	}

	public void setHwonlineSubmissionGroup(Character hwonlineSubmissionGroup) {
		this.hwonlineSubmissionGroup = hwonlineSubmissionGroup;
	}

	/**
	 * Replaces the set outright; after passing null, the getter returns null.
	 */
	public void setWsGroupHomeWorkAssignments(Set<WSGroupHomeWorkAssignment> wsGroupHomeWorkAssignments) {
		this.wsGroupHomeWorkAssignments = wsGroupHomeWorkAssignments;
	}
	
	
}
