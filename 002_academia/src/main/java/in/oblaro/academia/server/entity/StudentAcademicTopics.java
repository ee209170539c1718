/*
 * Maps a student's academic topic entry. It links the admission, student, batch, period
 * configuration, academic term, topic and sub-topic, and adds a description, a day, a status text
 * and publish and upload flags. The fields recording who created and last updated the row, and
 * when, are plain properties the caller must fill, because nothing in this class sets them.
 * Attached documents and URLs live in child tables that point back here, and this side only reads
 * them. Envers keeps each change in student_academic_topics_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An academic topic (and sub-topic) a student records for an admission, batch, period and term,
 * with a description, a status and who created and last updated it.
 */
@Audited
@AuditTable("student_academic_topics_history")
@Entity
@Table(name = "student_academic_topics")
@SequenceGenerator(name = "generator", sequenceName = "student_academic_topics_seq")
public class StudentAcademicTopics extends BaseEntity {

	/**
	 * Admission, student and batch are stored as separate foreign keys, and this class does not
	 * check that they agree with one another.
	 */
	private Admission admission;
	private Student student;
	private Batch batch;
	private ProgramBatchPeriodConfiguration period;
	private AcademicTerm academicTerm;
	private AcademicTopics academicTopics;
	private AcademicSubTopics academicSubTopics;
	private String description;
	private Date date;
	private String status;
	private Boolean isPublished;
	private User createdBy;
	private Date createdAt;
	private User updatedBy;
	private Date updatedAt;
	private Set<AcademicTopicDocument> academicTopicDocuments = new HashSet<>(0);
	private Set<AcademicTopicUrl> academicTopicUrls = new HashSet<>(0);
	private Boolean isUploadDocument;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return this.admission;
	}

	public void setAdmission(final Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return this.student;
	}

	public void setStudent(final Student student) {
		this.student = student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return this.batch;
	}

	public void setBatch(final Batch batch) {
		this.batch = batch;
	}

	/**
	 * The property is named period, but its type is ProgramBatchPeriodConfiguration and it is
	 * joined on periodId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return this.period;
	}

	public void setPeriod(final ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return this.academicTerm;
	}

	public void setAcademicTerm(final AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTopicsId")
	public AcademicTopics getAcademicTopics() {
		return this.academicTopics;
	}

	public void setAcademicTopics(final AcademicTopics academicTopics) {
		this.academicTopics = academicTopics;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicSubTopicsId")
	public AcademicSubTopics getAcademicSubTopics() {
		return this.academicSubTopics;
	}

	public void setAcademicSubTopics(final AcademicSubTopics academicSubTopics) {
		this.academicSubTopics = academicSubTopics;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	/**
	 * Only the day is stored here, whereas createdAt and updatedAt below use TIMESTAMP and keep
	 * the time of day as well.
	 */
	@Temporal(TemporalType.DATE)
	public Date getDate() {
		return this.date;
	}

	public void setDate(final Date date) {
		this.date = date;
	}

	/**
	 * status is free text, and no allowed values are checked in this class.
	 */
	public String getStatus() {
		return this.status;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	/**
	 * isPublished and isUploadDocument are nullable Boolean wrappers, so null is a third state
	 * distinct from false. Boolean.TRUE.equals(getIsPublished()) treats null as unpublished
	 * without throwing.
	 */
	public Boolean getIsPublished() {
		return this.isPublished;
	}

	public void setIsPublished(final Boolean isPublished) {
		this.isPublished = isPublished;
	}

	/**
	 * The join columns are named createdBy and updatedBy, the same as the properties, and both
	 * point at User rows lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "createdBy")
	public User getCreatedBy() {
		return this.createdBy;
	}

	public void setCreatedBy(final User createdBy) {
		this.createdBy = createdBy;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getCreatedAt() {
		return this.createdAt;
	}

	public void setCreatedAt(final Date createdAt) {
		this.createdAt = createdAt;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "updatedBy")
	public User getUpdatedBy() {
		return this.updatedBy;
	}

	public void setUpdatedBy(final User updatedBy) {
		this.updatedBy = updatedBy;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getUpdatedAt() {
		return this.updatedAt;
	}

	public void setUpdatedAt(final Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * This is the inverse side with no cascade, so saving this entity does not save the documents
	 * in the set. A document is linked only once its own studentAcademicTopics field is set and it
	 * is persisted. The same holds for academicTopicUrls.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentAcademicTopics")
	public Set<AcademicTopicDocument> getAcademicTopicDocuments() {
		return this.academicTopicDocuments;
	}

	public void setAcademicTopicDocuments(final Set<AcademicTopicDocument> academicTopicDocuments) {
		this.academicTopicDocuments = academicTopicDocuments;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentAcademicTopics")
	public Set<AcademicTopicUrl> getAcademicTopicUrls() {
		return this.academicTopicUrls;
	}

	public void setAcademicTopicUrls(final Set<AcademicTopicUrl> academicTopicUrls) {
		this.academicTopicUrls = academicTopicUrls;
	}

	@Column(name = "isUploadDocument")
	public Boolean getIsUploadDocument() {
		return this.isUploadDocument;
	}

	public void setIsUploadDocument(final Boolean isUploadDocument) {
		this.isUploadDocument = isUploadDocument;
	}
}
