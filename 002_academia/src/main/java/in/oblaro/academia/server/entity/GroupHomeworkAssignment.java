/*
 * Maps one admission's record for a group homework assignment: the course assignment it belongs
 * to, the group name and leader flag, submission and resubmission details, marks, grade and
 * remarks. Uploaded documents, custom field values and assessment links live in three child
 * tables. Each is cascaded from here, so saving or deleting this row carries the child rows along.
 * Several properties are transient and exist only in memory, never in the table. The
 * ICustomDataEntity methods let generic custom-field code read and replace the custom data set.
 * DynamicInsert and DynamicUpdate make Hibernate write only non-null columns on insert and only
 * changed columns on update.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.GroupHomeworkAssignmentCustomData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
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

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "group_hw_assignment_history")
@Entity
@Table(name = "group_hw_assignment")
@SequenceGenerator(name = "generator", sequenceName = "group_hw_assignment_seq")
@DynamicInsert
@DynamicUpdate
public class GroupHomeworkAssignment extends BaseEntity implements ICustomDataEntity<GroupHomeworkAssignmentCustomData>{
	
	// ---------------- Mapping Fields ----------------
	private Admission admission;
	private CourseHomeWorkAssignment courseHomeWorkAssignment;
	
	private String groupName;
	private Boolean whetherGroupLeader;
	private String submissionStatus;
	private Date submissionDate;
	private Date resubmissionDate;
	private String markObtained;
	private String gradeObtained;
	private String remarks;
	private String markesGrade;
	private String randomNumber;
	/**
	 * Transient list that is kept apart from the persisted documents set; nothing in this class
	 * copies entries between the two.
	 */
	private List<Document> documentList = new ArrayList<>();
	private Long periodId;
	private Set<GroupHomeworkAssignmentDocuments> documents = new HashSet<>();
	private Set<GroupHomeworkAssignmentCustomData> groupHomeworkAssignmentCustomData = new HashSet<>(0);
	private Set<GroupHomeworkAssignmentAssessment> groupHomeworkAssignmentAssessments = new HashSet<>(0);
	
	private String examResultStatus;
	private String marksOrGrade;
	private Double finalMarks;
	private String finalGrade;
	
	/**
	 * Defaults to false, but as a transient property it is never stored. An entity loaded from the
	 * database therefore also starts at false until a caller sets it.
	 */
	private Boolean whetherUnEnrolled = false;
	
	private Date resubmissionDueDate;
	private Integer resubmissionCount;
	
	// ----------------- Getter Setter -----------------
		
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hwAssignmentId")
	public CourseHomeWorkAssignment getCourseHomeWorkAssignment() {
		return courseHomeWorkAssignment;
	}
	public void setCourseHomeWorkAssignment(CourseHomeWorkAssignment courseHomeWorkAssignment) {
		this.courseHomeWorkAssignment = courseHomeWorkAssignment;
	}
	
	/**
	 * The column lengths here (255, and 10000 for remarks) affect schema generation and validation
	 * only; the setters do not check them.
	 */
	@Column(name = "groupName", length = 255)
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	@Column(name = "whetherGroupLeader")
	public Boolean getWhetherGroupLeader() {
		return whetherGroupLeader;
	}
	public void setWhetherGroupLeader(Boolean whetherGroupLeader) {
		this.whetherGroupLeader = whetherGroupLeader;
	}
	
	@Column(name = "submissionStatus")
	public String getSubmissionStatus() {
		return submissionStatus;
	}
	public void setSubmissionStatus(String submissionStatus) {
		this.submissionStatus = submissionStatus;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "submissionDate")
	public Date getSubmissionDate() {
		return submissionDate;
	}
	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "resubmissionDate")
	public Date getResubmissionDate() {
		return resubmissionDate;
	}
	public void setResubmissionDate(Date resubmissionDate) {
		this.resubmissionDate = resubmissionDate;
	}
	
	/**
	 * Marks are kept as text, so any arithmetic on them needs parsing by the caller.
	 */
	@Column(name = "markObtained", length = 255)
	public String getMarkObtained() {
		return markObtained;
	}
	public void setMarkObtained(String markObtained) {
		this.markObtained = markObtained;
	}
	
	@Column(name = "gradeObtained")
	public String getGradeObtained() {
		return gradeObtained; 
	}
	public void setGradeObtained(String gradeObtained) {
		this.gradeObtained = gradeObtained;
	}
	
	@Column(name = "remarks", length = 10000)
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	
	@Column(name = "markesGrade")
	public String getMarkesGrade() {
		return markesGrade;
	}
	public void setMarkesGrade(String markesGrade) {
		this.markesGrade = markesGrade;
	}

	/**
	 * Cascade ALL means persisting, merging or removing this assignment does the same to each
	 * document row in the set. The child still owns the foreign key, so its
	 * groupHomeworkAssignment must point back here.
	 */
	@OneToMany(mappedBy = "groupHomeworkAssignment", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	public Set<GroupHomeworkAssignmentDocuments> getDocuments() {
		return documents;
	}
	public void setDocuments(Set<GroupHomeworkAssignmentDocuments> documents) {
		this.documents = documents;
	}

	@Transient
	public List<Document> getDocumentList() {
		return documentList;
	}
	public void setDocumentList(List<Document> documentList) {
		this.documentList = documentList;
	}
	
	/**
	 * Eager fetch, so the custom data rows are loaded with every load of this entity, unlike the
	 * lazy documents and assessments.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "groupHomeworkAssignment", cascade = CascadeType.ALL)
	public Set<GroupHomeworkAssignmentCustomData> getGroupHomeworkAssignmentCustomData() {
		return groupHomeworkAssignmentCustomData;
	}
	public void setGroupHomeworkAssignmentCustomData(Set<GroupHomeworkAssignmentCustomData> groupHomeworkAssignmentCustomData) {
		this.groupHomeworkAssignmentCustomData = groupHomeworkAssignmentCustomData;
	}

	/**
	 * Returns the live mapped set, not a copy, so a caller's changes go straight into the managed
	 * collection.
	 */
	@Override
	public Set<GroupHomeworkAssignmentCustomData> loadCustomData() {
		return getGroupHomeworkAssignmentCustomData();
	}

	/**
	 * Replaces the whole set reference. New elements are saved through the cascade, but rows left
	 * out of the new set are not deleted, because orphan removal is not enabled.
	 */
	@Override
	public void insertCustomData(Set<GroupHomeworkAssignmentCustomData> groupHomeworkAssignmentCustomData) {
		setGroupHomeworkAssignmentCustomData(groupHomeworkAssignmentCustomData);		
	}

	@Override
	public Class<GroupHomeworkAssignmentCustomData> retrieveCustomDataClass() {
		return GroupHomeworkAssignmentCustomData.class;
	}

	/**
	 * Marked transient so the fixed value is not mapped as a column; the method always returns
	 * GROUP_HW_ASSIGNMENT.
	 */
	@Transient
	@Override
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.GROUP_HW_ASSIGNMENT;
	}
	public String getRandomNumber() {
		return randomNumber;
	}
	public void setRandomNumber(String randomNumber) {
		this.randomNumber = randomNumber;
	}
	
	/**
	 * Transient: periodId is not stored in group_hw_assignment and is also left out of the audit
	 * history.
	 */
	@Transient
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	/**
	 * This property and the three result properties after it are transient as well, so they are
	 * neither persisted nor audited.
	 */
	@Transient
	public String getExamResultStatus() {
		return examResultStatus;
	}
	public void setExamResultStatus(String examResultStatus) {
		this.examResultStatus = examResultStatus;
	}

	@Transient
	public String getMarksOrGrade() {
		return marksOrGrade;
	}
	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
	}
	
	@Transient
	public Double getFinalMarks() {
		return finalMarks;
	}
	public void setFinalMarks(Double finalMarks) {
		this.finalMarks = finalMarks;
	}
	
	@Transient
	public String getFinalGrade() {
		return finalGrade;
	}
	public void setFinalGrade(String finalGrade) {
		this.finalGrade = finalGrade;
	}
	
	/**
	 * Lazy, cascaded set of link rows to examination results; each row holds the
	 * groupHomeworkAssignmentId foreign key.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "groupHomeworkAssignment", cascade = CascadeType.ALL)
	public Set<GroupHomeworkAssignmentAssessment> getGroupHomeworkAssignmentAssessments() {
		return groupHomeworkAssignmentAssessments;
	}
	public void setGroupHomeworkAssignmentAssessments(
			Set<GroupHomeworkAssignmentAssessment> groupHomeworkAssignmentAssessments) {
		this.groupHomeworkAssignmentAssessments = groupHomeworkAssignmentAssessments;
	}
	
	@Transient
	public Boolean getWhetherUnEnrolled() {
		return whetherUnEnrolled;
	}
	public void setWhetherUnEnrolled(Boolean whetherUnEnrolled) {
		this.whetherUnEnrolled = whetherUnEnrolled;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "resubmissionDueDate")
	public Date getResubmissionDueDate() {
		return resubmissionDueDate;
	}
	public void setResubmissionDueDate(Date resubmissionDueDate) {
		this.resubmissionDueDate = resubmissionDueDate;
	}
	
	/**
	 * A boxed Integer with no initializer, so it stays null until set. Under DynamicInsert, a null
	 * count is left out of the INSERT.
	 */
	public Integer getResubmissionCount() {
		return resubmissionCount;
	}
	public void setResubmissionCount(Integer resubmissionCount) {
		this.resubmissionCount = resubmissionCount;
	}
	
}
