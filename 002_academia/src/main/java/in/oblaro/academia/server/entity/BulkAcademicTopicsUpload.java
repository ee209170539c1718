/*
 * Audited record of one bulk upload: it points lazily at the academic sub-topic, batch, period
 * configuration and academic term the archive was uploaded under, keeps the stored archive path
 * and a log file path, and records who uploaded it and when. Each association is loaded only when
 * its getter is called inside an open session. publishOnStudentPortal is a primitive flag that
 * starts false, so an upload stays unpublished unless a caller sets it.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * BulkAcademicTopicsUpload
 * 
 * This entity is used to track the uploaded zip file and its respective Batch, Period, Academic Term and Academic Topic
 * in which it was uploaded.
 */
@Audited
@AuditTable("bulk_academic_topics_upload_history")
@Entity
@Table(name = "bulk_academic_topics_upload")
@SequenceGenerator(name = "generator", sequenceName = "bulk_academic_topics_upload_seq")
public class BulkAcademicTopicsUpload extends BaseEntity{

	private AcademicSubTopics academicSubTopics;
	private Batch batch;
	/**
	 * The period is a ProgramBatchPeriodConfiguration reference stored under the periodId column,
	 * not a date range.
	 */
	private ProgramBatchPeriodConfiguration period;
	private AcademicTerm academicTerm;
	/**
	 * Both paths are stored as given; this entity does not check that the files exist.
	 */
	private String uploadedZipFilePath;
	private String logFilePath;
	private User uploadedBy;
	private Date uploadedOn;
	private boolean publishOnStudentPortal = false;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicSubTopicId")
	public AcademicSubTopics getAcademicSubTopics() {
		return academicSubTopics;
	}
	public void setAcademicSubTopics(AcademicSubTopics academicSubTopics) {
		this.academicSubTopics = academicSubTopics;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}
	public void setBatch(Batch batch) {
		this.batch = batch;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}
	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}
	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}
	
	/**
	 * The join column has the same name as the property, uploadedBy, and holds the uploading
	 * user's key.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "uploadedBy")
	public User getUploadedBy() {
		return uploadedBy;
	}
	public void setUploadedBy(User uploadedBy) {
		this.uploadedBy = uploadedBy;
	}
	
	@Column(name = "uploadedOn", length = 10)
	public Date getUploadedOn() {
		return uploadedOn;
	}

	public void setUploadedOn(Date uploadedOn) {
		this.uploadedOn = uploadedOn;
	}
	
	@Column(name = "uploadedZipFilePath")
	public String getUploadedZipFilePath() {
		return uploadedZipFilePath;
	}
	public void setUploadedZipFilePath(String uploadedZipFilePath) {
		this.uploadedZipFilePath = uploadedZipFilePath;
	}
	
	@Column(name = "logFilePath")
	public String getLogFilePath() {
		return logFilePath;
	}
	public void setLogFilePath(String logFilePath) {
		this.logFilePath = logFilePath;
	}
	public boolean isPublishOnStudentPortal() {
		return publishOnStudentPortal;
	}
	public void setPublishOnStudentPortal(boolean publishOnStudentPortal) {
		this.publishOnStudentPortal = publishOnStudentPortal;
	}
	
	
}
