/*
 * Keeps a named document URL and its submission date as a child row of StudentVisa's
 * studentVisaDocumentUrl set. This side owns the studentVisaId foreign key, so a row added to the
 * parent set is stored against the visa only after its studentVisa is set.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_visa_document_url_history")
@Entity
@Table(name = "student_visa_document_url")
@SequenceGenerator(name = "generator", sequenceName = "student_visa_document_url_seq")
public class StudentVisaDocumentUrl extends BaseEntity {

	private StudentVisa studentVisa;
	private String documentName;
	private String documentUrl;
	private Date submissionDate;

	/**
	 * Lazy, unlike the eager link from StudentVisaDocument to the same visa.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentVisaId")
	public StudentVisa getStudentVisa() {
		return studentVisa;
	}

	public void setStudentVisa(StudentVisa studentVisa) {
		this.studentVisa = studentVisa;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getDocumentUrl() {
		return documentUrl;
	}

	public void setDocumentUrl(String documentUrl) {
		this.documentUrl = documentUrl;
	}

	public Date getSubmissionDate() {
		return submissionDate;
	}

	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}

}
