/*
 * Persists one homework assignment in course_hw_asignment: its name, type, dates, marks and
 * submission flags, with lazy many-to-one links to a course variant, a staff member, an evaluation
 * plan, a section and a period configuration. Child rows for group assignments, topics, sequential
 * details and custom data point back through their courseHomeWorkAssignment property, which owns
 * the foreign key, and all four collections cascade every persistence operation from the
 * assignment. Custom data is fetched eagerly and exposed to generic code through the
 * ICustomDataEntity methods, which read and replace the same set that the getter and setter use.
 * Envers writes each change into course_hw_asignment_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.HomeWorkAssignmentCustomData;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "course_hw_asignment_history")
@Entity
@Table(name = "course_hw_asignment")
@SequenceGenerator(name = "generator", sequenceName = "course_hw_asignment_seq")
public class CourseHomeWorkAssignment extends BaseEntity
		implements ICustomDataEntity<HomeWorkAssignmentCustomData> {

	private String assignmentName;

	private CourseVariant courseVariant;
	private Staff faculty;
	private String topicType;
	private EvaluationPlan evaluationPlan;
	private Date dateGiven;
	private Date dateSubmitted;
	private Boolean hwonlineSubmission;
	private Date dateResubmitted;
	private Date submissionDate;
	private String hwremarks;
	private String assignmentType;
	private Section section;
	private Course course;
	private String description;
	private Date publishDate;
	private Date extendedDate;
	private Integer maxMarks;
	private Boolean configureNotification;
	private Boolean isSchedule;
	private Boolean assessmentIdentity;
	private Integer noOfFileUploaded;
	/**
	 * A new instance starts at false, and a loaded row replaces that with its stored value, which
	 * may be null because the column is nullable.
	 */
	private Boolean isEvaluationRequired = false;

	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	private Character hwonlineSubmissionGroup;

	/**
	 * Every collection starts as an empty set, so a new assignment can add children without a null
	 * check. A setter call can still replace the set with null or with another set.
	 */
	private Set<HomeworkAssignmentSequentialDetail> homeworkAssignmentSequentialDetails = new HashSet<>(0);

	private Set<GroupHomeworkAssignment> groupHomeworkAssignments = new HashSet<>(0);
	private Set<CourseHomeWorkTopics> courseHomeWorkTopics = new HashSet<>(0);
	private Set<HomeWorkAssignmentCustomData> homeWorkAssignmentCustomDatas = new HashSet<>(0);

	/**
	 * This getter has no mapping annotation, so it is persisted with default column settings taken
	 * from the property name. The same holds for the other bare getters further down.
	 */
	public Integer getMaxMarks() {
		return maxMarks;
	}

	public void setMaxMarks(Integer maxMarks) {
		this.maxMarks = maxMarks;
	}

	/**
	 * Transient, so the course lives only in memory. It is not written to any column or audit row,
	 * and it is null again on every instance freshly loaded from the database.
	 */
	@Transient
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	/**
	 * This and the four other many-to-one links return lazy proxies, so touch their fields only
	 * while the session that loaded the assignment is still open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyId")
	public Staff getFaculty() {
		return faculty;
	}

	public void setFaculty(Staff faculty) {
		this.faculty = faculty;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	@Column(name = "assignmentName", length = 255)
	public String getAssignmentName() {
		return assignmentName;
	}

	public void setAssignmentName(String assignmentName) {
		this.assignmentName = assignmentName;
	}

	@Column(name = "topicType", length = 45)
	public String getTopicType() {
		return this.topicType;
	}

	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}

	@Column(name = "assignmentType", length = 255)
	public String getAssignmentType() {
		return this.assignmentType;
	}

	public void setAssignmentType(String assignmentType) {
		this.assignmentType = assignmentType;
	}

	/**
	 * DATE keeps only the calendar day, so any time of day set here is dropped on save. The column
	 * is declared non-null, so this date must be present before insert.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dateGiven", nullable = false, length = 10)
	public Date getDateGiven() {
		return dateGiven;
	}

	public void setDateGiven(Date dateGiven) {
		this.dateGiven = dateGiven;
	}

	/**
	 * Unlike dateGiven, the submission dates use TIMESTAMP, which keeps the time of day, and they
	 * are nullable.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "dateSubmitted", length = 10)
	public Date getDateSubmitted() {
		return this.dateSubmitted;
	}

	public void setDateSubmitted(Date dateSubmitted) {
		this.dateSubmitted = dateSubmitted;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "dateResubmitted", length = 10)
	public Date getDateResubmitted() {
		return this.dateResubmitted;
	}

	public void setDateResubmitted(Date dateResubmitted) {
		this.dateResubmitted = dateResubmitted;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "submissionDate", length = 10)
	public Date getSubmissionDate() {
		return this.submissionDate;
	}

	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}

	/**
	 * The column names here start with hW and differ in case and plurality from the property
	 * names, so native SQL must use these column names, not the Java ones.
	 */
	@Column(name = "hWRemarks")
	public String getHwremarks() {
		return this.hwremarks;
	}

	public void setHwremarks(String hwremarks) {
		this.hwremarks = hwremarks;
	}

	@Column(name = "hWOnlineSubmissions", length = 1)
	public Boolean getHwonlineSubmission() {
		return this.hwonlineSubmission;
	}

	public void setHwonlineSubmission(Boolean hwonlineSubmission) {
		this.hwonlineSubmission = hwonlineSubmission;
	}

	@Column(name = "hWOnlineSubmissionGroup", length = 1)
	public Character getHwonlineSubmissionGroup() {
		return this.hwonlineSubmissionGroup;
	}

	public void setHwonlineSubmissionGroup(Character hwonlineSubmissionGroup) {
		this.hwonlineSubmissionGroup = hwonlineSubmissionGroup;
	}

	/**
	 * With orphanRemoval, removing a group assignment from this set deletes its row on flush. Keep
	 * working on the managed set instance, because Hibernate rejects a delete-orphan collection
	 * that has been swapped for a new one.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseHomeWorkAssignment", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<GroupHomeworkAssignment> getGroupHomeworkAssignments() {
		return this.groupHomeworkAssignments;
	}

	public void setGroupHomeworkAssignments(Set<GroupHomeworkAssignment> groupHomeworkAssignments) {
		this.groupHomeworkAssignments = groupHomeworkAssignments;
	}

	/**
	 * Without orphanRemoval, dropping a topic from this set only changes the in-memory set: the
	 * CourseHomeWorkTopics row keeps its hwAssignmentId and stays. A new topic row must have its
	 * own courseHomeWorkAssignment set, because that side writes the key.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseHomeWorkAssignment", cascade = CascadeType.ALL)
	public Set<CourseHomeWorkTopics> getCourseHomeWorkTopics() {
		return this.courseHomeWorkTopics;
	}

	public void setCourseHomeWorkTopics(Set<CourseHomeWorkTopics> courseHomeWorkTopics) {
		this.courseHomeWorkTopics = courseHomeWorkTopics;
	}

	/**
	 * EAGER loading pulls the custom data rows along with every assignment loaded, including each
	 * one in a query that lists many assignments.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "courseHomeWorkAssignment", cascade = CascadeType.ALL)
	public Set<HomeWorkAssignmentCustomData> getHomeWorkAssignmentCustomDatas() {
		return this.homeWorkAssignmentCustomDatas;
	}

	public void setHomeWorkAssignmentCustomDatas(Set<HomeWorkAssignmentCustomData> homeWorkAssignmentCustomDatas) {
		this.homeWorkAssignmentCustomDatas = homeWorkAssignmentCustomDatas;
	}

	/**
	 * Returns the live mapped set, not a copy, so changes made through it are the changes
	 * Hibernate flushes.
	 */
	@Override
	public Set<HomeWorkAssignmentCustomData> loadCustomData() {
		return getHomeWorkAssignmentCustomDatas();
	}

	/**
	 * Replaces the set reference rather than merging into it. Because this collection has no
	 * orphanRemoval, rows from the old set are not deleted by this call, and each new element
	 * still needs its courseHomeWorkAssignment set before it is linked in the database.
	 */
	@Override
	public void insertCustomData(Set<HomeWorkAssignmentCustomData> homeWorkAssignmentCustomData) {
		setHomeWorkAssignmentCustomDatas(homeWorkAssignmentCustomData);
	}

	/**
	 * Gives generic custom-field code the element class at runtime, which the type parameter alone
	 * cannot supply after erasure.
	 */
	@Override
	public Class<HomeWorkAssignmentCustomData> retrieveCustomDataClass() {
		return HomeWorkAssignmentCustomData.class;
	}

	/**
	 * Marked transient so this getter is not mapped as a column. Every assignment reports ACADEMY,
	 * whatever its data.
	 */
	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.ACADEMY;
	}

	@Column(name = "description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Both publish and extended dates are TIMESTAMP columns declared non-null, so both must be set
	 * before insert.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "publishDate", nullable = false, length = 10)
	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "extendedDate", nullable = false, length = 10)
	public Date getExtendedDate() {
		return extendedDate;
	}

	public void setExtendedDate(Date extendedDate) {
		this.extendedDate = extendedDate;
	}

	public Boolean getConfigureNotification() {
		return configureNotification;
	}

	public void setConfigureNotification(Boolean configureNotification) {
		this.configureNotification = configureNotification;
	}

	public Boolean getIsSchedule() {
		return isSchedule;
	}

	public void setIsSchedule(Boolean isSchedule) {
		this.isSchedule = isSchedule;
	}

	public Boolean getAssessmentIdentity() {
		return assessmentIdentity;
	}

	public void setAssessmentIdentity(Boolean assessmentIdentity) {
		this.assessmentIdentity = assessmentIdentity;
	}

	/**
	 * The column is declared non-null and the field has no Java default, so a new assignment needs
	 * this count set before it is saved.
	 */
	@Column(name = "noOfFileUploaded", nullable = false, length = 2)
	public Integer getNoOfFileUploaded() {
		return noOfFileUploaded;
	}

	public void setNoOfFileUploaded(Integer noOfFileUploaded) {
		this.noOfFileUploaded = noOfFileUploaded;
	}

	/**
	 * This collection cascades all operations but has no orphanRemoval, so removing an entry here
	 * leaves its row in place.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseHomeWorkAssignment", cascade = CascadeType.ALL)
	public Set<HomeworkAssignmentSequentialDetail> getHomeworkAssignmentSequentialDetails() {
		return this.homeworkAssignmentSequentialDetails;
	}

	public void setHomeworkAssignmentSequentialDetails(
			Set<HomeworkAssignmentSequentialDetail> homeworkAssignmentSequentialDetails) {
		this.homeworkAssignmentSequentialDetails = homeworkAssignmentSequentialDetails;
	}

	@Column(name = "isEvaluationRequired", length = 1)
	public Boolean getIsEvaluationRequired() {
		return isEvaluationRequired;
	}

	public void setIsEvaluationRequired(Boolean isEvaluationRequired) {
		this.isEvaluationRequired = isEvaluationRequired;
	}

}
