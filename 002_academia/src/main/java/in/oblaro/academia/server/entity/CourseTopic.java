/*
 * Maps a course topic row in course_topics, with Envers writing each change to
 * course_topics_history. JPA reads and writes state through the annotated getters, so each getter
 * and setter pair forms one persistent property. A topic belongs to one course component and one
 * topic depth. It is the inverse side of many child associations, whose own courseTopic property
 * holds the foreign key. It also acts as a custom-field holder: its custom data rows cascade with
 * the topic and are handed to the custom-field layer through the ICustomDataEntity methods under
 * the COURSE_TOPICS type.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.CourseTopicCustomData;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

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
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

/**
 * Audits the table into course_topics_history and binds the generator name "generator" to the
 * course_topics_seq sequence.
 */
@Audited
@AuditTable(value = "course_topics_history")
@Entity
@Table(name = "course_topics")
@SequenceGenerator(name = "generator", sequenceName = "course_topics_seq")
public class CourseTopic extends BaseEntity implements ICustomDataEntity<CourseTopicCustomData> {

	private CourseComponent courseComponent;
	private Integer topicSequence;
	private String topicName;
	private String topicCode;
	private TopicDepth topicDepth;
	private Long topicMinutes;
	private Boolean whetherCompulsory;
	private Integer noOfSessions;
	/**
	 * Starts as false so a new topic meets the NOT NULL whetherTemporaryIgnoreTopic column without
	 * an explicit setter call; passing null to the setter makes the insert fail.
	 */
	private Boolean whetherTemporaryIgnoreTopic = false;
	/**
	 * Starts at 0 and is transient, so it is never loaded from the database and stays 0 unless a
	 * caller assigns it.
	 */
	private Integer noOfDocuments = 0;
	private String topicDescription;

	/**
	 * Every association set starts empty rather than null, so a fresh instance can be iterated or
	 * added to without a null check; a setter can still replace a set with null.
	 */
	private Set<EvaluationPlanTopic> evaluationPlanTopics = new HashSet<EvaluationPlanTopic>(0);
	private Set<CourseTopicSession> courseTopicSessions = new HashSet<CourseTopicSession>(0);
	private Set<FacultyTopicAssignment> facultyTopicAssignments = new HashSet<FacultyTopicAssignment>(0);
	private Set<CourseHomeWorkTopics> courseHomeWorkTopics = new HashSet<CourseHomeWorkTopics>(0);
	private Set<CourseCoveragePlan> courseCoveragePlans = new HashSet<CourseCoveragePlan>(0);
	private Set<QuestionPaperDetail> questionPaperDetails = new HashSet<QuestionPaperDetail>(0);
	private Set<CourseTopicCustomData> courseTopicCustomDatas = new HashSet<>(0);

	private Set<CourseTopicDocument> courseTopicDocuments = new HashSet<>();
	private Set<StudentCourseAttendanceTopic> studentCourseAttendanceTopics = new HashSet<>();
	private Set<CourseCoveragePlanTopic> courseCoveragePlanTopics = new HashSet<>();

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseComponentId")
	public CourseComponent getCourseComponent() {
		return courseComponent;
	}

	public void setCourseComponent(CourseComponent courseComponent) {
		this.courseComponent = courseComponent;
	}

	/**
	 * Required by both the create and update validation groups and reported as topicSequence_null
	 * with Error severity; the column allows null, so only validation enforces it.
	 */
	@Column(name = "topicSequence")
	@NotNull(message = "topicSequence_null", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
	public Integer getTopicSequence() {
		return topicSequence;
	}

	public void setTopicSequence(Integer topicSequence) {
		this.topicSequence = topicSequence;
	}

	/**
	 * Enforced twice: by the create and update validation groups and by the NOT NULL column, which
	 * holds up to 255 characters.
	 */
	@Column(name = "topicName", nullable = false, length = 255)
	@NotNull(message = "topicName_null", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	@Column(name = "whetherCompulsory", length = 1)
	public Boolean getWhetherCompulsory() {
		return whetherCompulsory;
	}

	public void setWhetherCompulsory(Boolean whetherCompulsory) {
		this.whetherCompulsory = whetherCompulsory;
	}

	@Column(name = "noOfSessions", length = 11)
	public Integer getNoOfSessions() {
		return noOfSessions;
	}

	public void setNoOfSessions(Integer noOfSessions) {
		this.noOfSessions = noOfSessions;
	}

	@Column(name = "whetherTemporaryIgnoreTopic", nullable = false)
	public Boolean getWhetherTemporaryIgnoreTopic() {
		return whetherTemporaryIgnoreTopic;
	}

	public void setWhetherTemporaryIgnoreTopic(Boolean whetherTemporaryIgnoreTopic) {
		this.whetherTemporaryIgnoreTopic = whetherTemporaryIgnoreTopic;
	}

	/**
	 * Inverse side: the child's courseTopic property owns the foreign key, so adding a child to
	 * this set alone writes nothing; set courseTopic on the child as well. The same holds for
	 * every mappedBy collection in this class.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseTopic")
	public Set<EvaluationPlanTopic> getEvaluationPlanTopics() {
		return evaluationPlanTopics;
	}

	public void setEvaluationPlanTopics(Set<EvaluationPlanTopic> evaluationPlanTopics) {
		this.evaluationPlanTopics = evaluationPlanTopics;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseTopic")
	public Set<CourseTopicSession> getCourseTopicSessions() {
		return courseTopicSessions;
	}

	public void setCourseTopicSessions(Set<CourseTopicSession> courseTopicSessions) {
		this.courseTopicSessions = courseTopicSessions;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "topicDepth")
	public TopicDepth getTopicDepth() {
		return topicDepth;
	}

	public void setTopicDepth(TopicDepth topicDepth) {
		this.topicDepth = topicDepth;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseTopic")
	public Set<FacultyTopicAssignment> getFacultyTopicAssignments() {
		return facultyTopicAssignments;
	}

	public void setFacultyTopicAssignments(Set<FacultyTopicAssignment> facultyTopicAssignments) {
		this.facultyTopicAssignments = facultyTopicAssignments;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseTopic")
	public Set<CourseHomeWorkTopics> getCourseHomeWorkTopics() {
		return courseHomeWorkTopics;
	}

	public void setCourseHomeWorkTopics(Set<CourseHomeWorkTopics> courseHomeWorkTopics) {
		this.courseHomeWorkTopics = courseHomeWorkTopics;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseTopic")
	public Set<CourseCoveragePlan> getCourseCoveragePlans() {
		return courseCoveragePlans;
	}

	public void setCourseCoveragePlans(Set<CourseCoveragePlan> courseCoveragePlans) {
		this.courseCoveragePlans = courseCoveragePlans;
	}

	/**
	 * Left out of auditing, so revisions in course_topics_history do not record changes to this
	 * collection, while the other collections stay audited.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseTopic")
	@NotAudited
	public Set<QuestionPaperDetail> getQuestionPaperDetails() {
		return questionPaperDetails;
	}

	public void setQuestionPaperDetails(Set<QuestionPaperDetail> questionPaperDetails) {
		this.questionPaperDetails = questionPaperDetails;
	}

	@Column(name = "topicMinutes")
	public Long getTopicMinutes() {
		return topicMinutes;
	}

	public void setTopicMinutes(Long topicMinutes) {
		this.topicMinutes = topicMinutes;
	}

	/**
	 * Loaded eagerly with every topic and cascaded for all operations, so persisting, merging or
	 * removing a topic does the same to its custom data rows; each row still has to point back
	 * through courseTopic.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "courseTopic", cascade = CascadeType.ALL)
	public Set<CourseTopicCustomData> getCourseTopicCustomDatas() {
		return courseTopicCustomDatas;
	}

	public void setCourseTopicCustomDatas(Set<CourseTopicCustomData> courseTopicCustomDatas) {
		this.courseTopicCustomDatas = courseTopicCustomDatas;
	}

	/**
	 * Returns the same live set the mapping uses, so edits to the returned set change the entity
	 * directly.
	 */
	@Override
	public Set<CourseTopicCustomData> loadCustomData() {
		return this.getCourseTopicCustomDatas();
	}

	/**
	 * Replaces the whole set reference instead of merging into it, so rows left out of the new set
	 * are no longer reachable from this topic.
	 */
	@Override
	public void insertCustomData(Set<CourseTopicCustomData> courseTopicCustomData) {
		this.setCourseTopicCustomDatas(courseTopicCustomData);
	}

	@Override
	public Class<CourseTopicCustomData> retrieveCustomDataClass() {
		return CourseTopicCustomData.class;
	}

	/**
	 * Also eager with cascade ALL, so loading one topic loads every custom data row and every
	 * document link it has.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "courseTopic", cascade = CascadeType.ALL)
	public Set<CourseTopicDocument> getCourseTopicDocuments() {
		return courseTopicDocuments;
	}

	public void setCourseTopicDocuments(Set<CourseTopicDocument> courseTopicDocuments) {
		this.courseTopicDocuments = courseTopicDocuments;
	}

	/**
	 * Not mapped to a column; the value is whatever was set in memory, starting at 0.
	 */
	@Transient
	public Integer getNoOfDocuments() {
		return noOfDocuments;
	}

	public void setNoOfDocuments(Integer noOfDocuments) {
		this.noOfDocuments = noOfDocuments;
	}

	/**
	 * Fixed and transient: it tells the custom-field framework this entity is COURSE_TOPICS and is
	 * never stored.
	 */
	@Transient
	@Override
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.COURSE_TOPICS;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseTopic")
	public Set<StudentCourseAttendanceTopic> getStudentCourseAttendanceTopics() {
		return studentCourseAttendanceTopics;
	}

	public void setStudentCourseAttendanceTopics(
			Set<StudentCourseAttendanceTopic> studentCourseAttendanceTopics) {
		this.studentCourseAttendanceTopics = studentCourseAttendanceTopics;
	}

	@Column(name = "topicDescription")
	public String getTopicDescription() {
		return topicDescription;
	}

	public void setTopicDescription(String topicDescription) {
		this.topicDescription = topicDescription;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseTopic")
	public Set<CourseCoveragePlanTopic> getCourseCoveragePlanTopics() {
		return courseCoveragePlanTopics;
	}

	public void setCourseCoveragePlanTopics(Set<CourseCoveragePlanTopic> courseCoveragePlanTopics) {
		this.courseCoveragePlanTopics = courseCoveragePlanTopics;
	}

	/**
	 * Required only by the column definition (NOT NULL, up to 45 characters) and not by a
	 * validation group, so a missing code shows up only when the insert or update is flushed.
	 */
	@Column(name = "topicCode", nullable = false, length = 45)
	public String getTopicCode() {
		return topicCode;
	}

	public void setTopicCode(String topicCode) {
		this.topicCode = topicCode;
	}
}
