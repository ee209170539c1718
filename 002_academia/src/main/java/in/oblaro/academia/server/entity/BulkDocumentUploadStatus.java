/*
 * Persists a row in bulk_document_upload_status that ties an academy location and a document type
 * to a person record: a staff member, a student or an application. Each is a lazy, nullable
 * many-to-one link loaded on first access, and Envers records every change in the table's history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("bulk_document_upload_status_history")
@Entity
@Table(name = "bulk_document_upload_status")
@SequenceGenerator(name = "generator", sequenceName = "bulk_document_upload_status_seq")
public class BulkDocumentUploadStatus extends BaseEntity {

	private AcademyLocation academyLocation;
	private DocumentType documentType;
	/**
	 * staffId, studentId and applicationId are separate columns, and this mapping sets no rule on
	 * how many of them are filled, so readers check each one for null.
	 */
	private Staff staff;
	private Student student;
	private Application application;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentTypeId")
	public DocumentType getDocumentType() {
		return documentType;
	}

	public void setDocumentType(DocumentType documentType) {
		this.documentType = documentType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "staffId")
	public Staff getStaff() {
		return staff;
	}

	public void setStaff(Staff staff) {
		this.staff = staff;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationId")
	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}
}
