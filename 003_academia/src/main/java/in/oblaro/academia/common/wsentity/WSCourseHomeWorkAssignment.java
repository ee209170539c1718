/*
 * Holds the data of one course homework assignment as a bean that Jackson 1.x binds to and from
 * JSON through its getters and setters, on top of the fields inherited from
 * WSCustomDataVersionableEntity. Each setter only stores its argument. No call order is needed,
 * and no field is checked against or derived from another. Date setters for incoming JSON go
 * through one of three custom deserializers. The string date and time fields sit beside the Date
 * fields, and nothing in the class keeps the two in step. Two of the child collections start as
 * empty sets and two start as null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.DateTimeDeserializer;
import in.oblaro.academia.common.serializer.TimeDateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSCourseHomeWorkAssignment extends WSCustomDataVersionableEntity {

	private String assignmentName;

	private Long courseVariantId;

	private Long facultyId;

	private String topicType;

	private Long evaluationPlanId;

	private Date dateGiven;

	private Date dateSubmitted;

	/**
	 * Primitive, so it reads false until set and, unlike the Boolean of the same name in
	 * WSCourseHomeWorkAssignmentAddUpdate, it cannot hold null.
	 */
	private boolean hwonlineSubmission;

	private Date dateResubmitted;

	private Date submissionDate;

	private String hwremarks;

	private String assignmentType;

	/**
	 * sectionId and sectionCode are stored separately, and setting one leaves the other unchanged.
	 */
	private Long sectionId;

	private String sectionCode;

	/**
	 * The period configuration id and periodName are likewise independent, with no lookup between
	 * them.
	 */
	private Long programBatchPeriodConfigurationId;

	private String periodName;

	/**
	 * A single Character rather than a String, so the JSON value must bind to one character.
	 */
	private Character hwonlineSubmissionGroup;

	/**
	 * facultyName is stored apart from facultyId and from the first, middle and last name fields,
	 * and nothing here builds one from the others.
	 */
	private String facultyName;

	/**
	 * Held alongside courseVariantId with no check that the two agree.
	 */
	private Long courseId;

	private String description;

	private String firstName;

	private String middleName;

	private String lastName;

	/**
	 * Date forms of the publish and extended dates; both setters bind through
	 * TimeDateDeserializer.
	 */
	private Date publishDate;
	private Date extendedDate;

	/**
	 * String forms of the publish, extended and submitted date and time are separate fields.
	 * Setting publishDate does not fill stringPublishDate or the reverse, so a caller that needs
	 * both must set both.
	 */
	private String stringPublishDate;
	private String stringPublishTime;
	private String stringExtendedDate;
	private String stringExtendedTime;
	private String stringSubmittedDate;
	private String stringSubmittedTime;

	/**
	 * Due date of the message as a Date. The adhoc due date and time next to it are plain strings,
	 * as are the stringAdhoc copies further down.
	 */
	private Date msgDueDate;
	private String adhocMsgDueDate;
	private String adhocMsgDueTime;

	private String sendingPriority;
	private Boolean configureNotification;
	private Boolean isSchedule;

	/**
	 * A plain string set by the caller; the class never reads the clock to fill it.
	 */
	private String stringServerTime;

	private Boolean assessmentIdentity;

	/**
	 * An Integer, so null means no count has been set, which differs from zero.
	 */
	private Integer noOfFileUploaded;

	/**
	 * The only Boolean here with a default: it reads false until set, while configureNotification,
	 * isSchedule, assessmentIdentity and isEditable read null.
	 */
	private Boolean isEvaluationRequired = false;

	/**
	 * Starts as an empty set, so the getter returns non-null until a setter replaces it, possibly
	 * with null; the 0 is only the initial capacity.
	 */
	private Set<WSHomeWorkAssignmentSequentialDetail> homeworkAssignmentSequentialDetails = new HashSet<WSHomeWorkAssignmentSequentialDetail>(
			0);

	private Boolean isEditable;

	private Long evaludationDetailSequenceId;

	/**
	 * distributionModeId and distributionModeName are kept separately, and setting one leaves the
	 * other as it was.
	 */
	private Long distributionModeId;

	private String distributionModeName;

	private String whetherMarkGrade;

	/**
	 * marks, grades and maxMarks are independent wrappers; nothing here checks marks against
	 * maxMarks or picks marks or grades by whetherMarkGrade.
	 */
	private Integer marks;

	private String grades;

	private Integer maxMarks;

	/**
	 * String forms of the adhoc due date and time, kept apart from adhocMsgDueDate and
	 * adhocMsgDueTime, which are also strings.
	 */
	private String stringAdhocMsgDueDate;

	private String stringAdhocMsgDueTime;

	public Integer getMaxMarks() {
		return maxMarks;
	}

	public void setMaxMarks(Integer maxMarks) {
		this.maxMarks = maxMarks;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * Declared among the methods but an ordinary instance field. Like the sequential details, it
	 * starts as an empty set with initial capacity 0.
	 */
	private Set<WSDocument> documents = new HashSet<WSDocument>(0);

	public String getFacultyName() {
		return facultyName;
	}

	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}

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

	public Date getDateResubmitted() {
		return dateResubmitted;
	}

	public Date getSubmissionDate() {
		return submissionDate;
	}

	public String getHwremarks() {
		return hwremarks;
	}

	public String getAssignmentType() {
		return assignmentType;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public Long getProgramBatchPeriodConfigurationId() {
		return programBatchPeriodConfigurationId;
	}

	public String getPeriodName() {
		return periodName;
	}

	public Character getHwonlineSubmissionGroup() {
		return hwonlineSubmissionGroup;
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

	/**
	 * When binding JSON, Jackson 1.x calls DateDeserializer for dateGiven, while the submitted,
	 * resubmitted and submission dates below use TimeDateDeserializer. The getters carry no
	 * annotation, so outgoing JSON uses the mapper's default Date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateGiven(Date dateGiven) {
		this.dateGiven = dateGiven;
	}

	@JsonDeserialize(using = TimeDateDeserializer.class)
	public void setDateSubmitted(Date dateSubmitted) {
		this.dateSubmitted = dateSubmitted;
	}

	@JsonDeserialize(using = TimeDateDeserializer.class)
	public void setDateResubmitted(Date dateResubmitted) {
		this.dateResubmitted = dateResubmitted;
	}

	@JsonDeserialize(using = TimeDateDeserializer.class)
	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}

	public void setHwremarks(String hwremarks) {
		this.hwremarks = hwremarks;
	}

	public void setAssignmentType(String assignmentType) {
		this.assignmentType = assignmentType;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public void setProgramBatchPeriodConfigurationId(Long programBatchPeriodConfigurationId) {
		this.programBatchPeriodConfigurationId = programBatchPeriodConfigurationId;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public void setHwonlineSubmissionGroup(Character hwonlineSubmissionGroup) {
		this.hwonlineSubmissionGroup = hwonlineSubmissionGroup;
	}

	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	/**
	 * Unlike documents and the sequential details, these two sets have no initializer, so their
	 * getters return null until set.
	 */
	private Set<WSGroupHomeWorkAssignment> wsGroupHomeworkAssignments;

	private Set<WSCourseHomeWorkTopics> courseHomeWorkTopics;

	/**
	 * The is prefix on a primitive boolean getter gives the JSON property name hwonlineSubmission.
	 */
	public boolean isHwonlineSubmission() {
		return hwonlineSubmission;
	}

	public void setHwonlineSubmission(boolean hwonlineSubmission) {
		this.hwonlineSubmission = hwonlineSubmission;
	}

	/**
	 * @return the wsGroupHomeworkAssignments
	 */
	public Set<WSGroupHomeWorkAssignment> getWsGroupHomeworkAssignments() {
		return wsGroupHomeworkAssignments;
	}

	/**
	 * @param wsGroupHomeworkAssignments the wsGroupHomeworkAssignments to set
	 */
	public void setWsGroupHomeworkAssignments(Set<WSGroupHomeWorkAssignment> wsGroupHomeworkAssignments) {
		this.wsGroupHomeworkAssignments = wsGroupHomeworkAssignments;
	}

	/**
	 * @return the courseHomeWorkTopics
	 */
	public Set<WSCourseHomeWorkTopics> getCourseHomeWorkTopics() {
		return courseHomeWorkTopics;
	}

	/**
	 * @param courseHomeWorkTopics the courseHomeWorkTopics to set
	 */
	public void setCourseHomeWorkTopics(Set<WSCourseHomeWorkTopics> courseHomeWorkTopics) {
		this.courseHomeWorkTopics = courseHomeWorkTopics;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	/**
	 * Returns the stored set itself, so a caller that adds to or removes from it changes this
	 * object's documents.
	 */
	public Set<WSDocument> getDocuments() {
		return documents;
	}

	/**
	 * Replaces the set outright and accepts null, after which getDocuments returns null.
	 */
	public void setDocuments(Set<WSDocument> documents) {
		this.documents = documents;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getPublishDate() {
		return publishDate;
	}

	@JsonDeserialize(using = TimeDateDeserializer.class)
	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}

	public Date getExtendedDate() {
		return extendedDate;
	}

	@JsonDeserialize(using = TimeDateDeserializer.class)
	public void setExtendedDate(Date extendedDate) {
		this.extendedDate = extendedDate;
	}

	public String getStringPublishDate() {
		return stringPublishDate;
	}

	public void setStringPublishDate(String stringPublishDate) {
		this.stringPublishDate = stringPublishDate;
	}

	public String getStringPublishTime() {
		return stringPublishTime;
	}

	public void setStringPublishTime(String stringPublishTime) {
		this.stringPublishTime = stringPublishTime;
	}

	public String getStringExtendedDate() {
		return stringExtendedDate;
	}

	public void setStringExtendedDate(String stringExtendedDate) {
		this.stringExtendedDate = stringExtendedDate;
	}

	public String getStringExtendedTime() {
		return stringExtendedTime;
	}

	public void setStringExtendedTime(String stringExtendedTime) {
		this.stringExtendedTime = stringExtendedTime;
	}

	public String getStringSubmittedDate() {
		return stringSubmittedDate;
	}

	public void setStringSubmittedDate(String stringSubmittedDate) {
		this.stringSubmittedDate = stringSubmittedDate;
	}

	public String getStringSubmittedTime() {
		return stringSubmittedTime;
	}

	public void setStringSubmittedTime(String stringSubmittedTime) {
		this.stringSubmittedTime = stringSubmittedTime;
	}

	public Date getMsgDueDate() {
		return msgDueDate;
	}

	/**
	 * Bound through DateTimeDeserializer, the only setter in this class to use it.
	 */
	@JsonDeserialize(using = DateTimeDeserializer.class)
	public void setMsgDueDate(Date msgDueDate) {
		this.msgDueDate = msgDueDate;
	}

	public String getSendingPriority() {
		return sendingPriority;
	}

	public void setSendingPriority(String sendingPriority) {
		this.sendingPriority = sendingPriority;
	}

	public Boolean getConfigureNotification() {
		return configureNotification;
	}

	public void setConfigureNotification(Boolean configureNotification) {
		this.configureNotification = configureNotification;
	}

	/**
	 * Because the getter is named getIsSchedule, Jackson exposes the property as isSchedule rather
	 * than schedule; the same holds for isEvaluationRequired and isEditable.
	 */
	public Boolean getIsSchedule() {
		return isSchedule;
	}

	public void setIsSchedule(Boolean isSchedule) {
		this.isSchedule = isSchedule;
	}

	public String getAdhocMsgDueDate() {
		return adhocMsgDueDate;
	}

	public void setAdhocMsgDueDate(String adhocMsgDueDate) {
		this.adhocMsgDueDate = adhocMsgDueDate;
	}

	public String getAdhocMsgDueTime() {
		return adhocMsgDueTime;
	}

	public void setAdhocMsgDueTime(String adhocMsgDueTime) {
		this.adhocMsgDueTime = adhocMsgDueTime;
	}

	public String getStringServerTime() {
		return stringServerTime;
	}

	public void setStringServerTime(String stringServerTime) {
		this.stringServerTime = stringServerTime;
	}

	public Boolean getAssessmentIdentity() {
		return assessmentIdentity;
	}

	public void setAssessmentIdentity(Boolean assessmentIdentity) {
		this.assessmentIdentity = assessmentIdentity;
	}

	public Integer getNoOfFileUploaded() {
		return noOfFileUploaded;
	}

	public void setNoOfFileUploaded(Integer noOfFileUploaded) {
		this.noOfFileUploaded = noOfFileUploaded;
	}

	/**
	 * Returns the live set, which stays empty unless a setter has replaced it.
	 */
	public Set<WSHomeWorkAssignmentSequentialDetail> getHomeworkAssignmentSequentialDetails() {
		return homeworkAssignmentSequentialDetails;
	}

	/**
	 * Swaps in the given set, null included, with no merge into the existing contents.
	 */
	public void setHomeworkAssignmentSequentialDetails(
			Set<WSHomeWorkAssignmentSequentialDetail> homeworkAssignmentSequentialDetails) {
		this.homeworkAssignmentSequentialDetails = homeworkAssignmentSequentialDetails;
	}

	public Boolean getIsEvaluationRequired() {
		return isEvaluationRequired;
	}

	public void setIsEvaluationRequired(Boolean isEvaluationRequired) {
		// Accepts null, which overwrites the false default.
		this.isEvaluationRequired = isEvaluationRequired;
	}

	public Boolean getIsEditable() {
		return isEditable;
	}

	public void setIsEditable(Boolean isEditable) {
		this.isEditable = isEditable;
	}

	public Long getEvaludationDetailSequenceId() {
		return evaludationDetailSequenceId;
	}

	public void setEvaludationDetailSequenceId(Long evaludationDetailSequenceId) {
		this.evaludationDetailSequenceId = evaludationDetailSequenceId;
	}

	public Long getDistributionModeId() {
		return distributionModeId;
	}

	public void setDistributionModeId(Long distributionModeId) {
		this.distributionModeId = distributionModeId;
	}

	public String getDistributionModeName() {
		return distributionModeName;
	}

	public void setDistributionModeName(String distributionModeName) {
		this.distributionModeName = distributionModeName;
	}

	public String getWhetherMarkGrade() {
		return whetherMarkGrade;
	}

	public void setWhetherMarkGrade(String whetherMarkGrade) {
		this.whetherMarkGrade = whetherMarkGrade;
	}

	public Integer getMarks() {
		return marks;
	}

	public void setMarks(Integer marks) {
		this.marks = marks;
	}

	public String getGrades() {
		return grades;
	}

	public void setGrades(String grades) {
		this.grades = grades;
	}

	public String getStringAdhocMsgDueDate() {
		return stringAdhocMsgDueDate;
	}

	public void setStringAdhocMsgDueDate(String stringAdhocMsgDueDate) {
		this.stringAdhocMsgDueDate = stringAdhocMsgDueDate;
	}

	public String getStringAdhocMsgDueTime() {
		return stringAdhocMsgDueTime;
	}

	public void setStringAdhocMsgDueTime(String stringAdhocMsgDueTime) {
		this.stringAdhocMsgDueTime = stringAdhocMsgDueTime;
	}

}
