/*
 * Records a named external link for a StudentInsuranceDetail together with a modification date,
 * with Envers auditing it into student_insurance_document_url_history. It stores only the name and
 * URL text, not file content.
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
@AuditTable("student_insurance_document_url_history")
@Entity
@Table(name = "student_insurance_document_url")
@SequenceGenerator(name = "generator", sequenceName = "student_insurance_document_url_seq")
public class StudentInsuranceDocumentUrl extends BaseEntity{

	private StudentInsuranceDetail studentInsuranceDetail;
	private String documentName;
	private String documentUrl;
	private Date documentModiDate;

	/**
	 * Lazy here, unlike the eager parent link in StudentInsuranceDocument. This column is the
	 * foreign key that the parent's studentInsuranceDocumentUrl set maps by, so it must be set for
	 * the row to appear there.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentInsuranceId")
	public StudentInsuranceDetail getStudentInsuranceDetail() {
		return studentInsuranceDetail;
	}
	public void setStudentInsuranceDetail(StudentInsuranceDetail studentInsuranceDetail) {
		this.studentInsuranceDetail = studentInsuranceDetail;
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
	public Date getDocumentModiDate() {
		return documentModiDate;
	}
	public void setDocumentModiDate(Date documentModiDate) {
		this.documentModiDate = documentModiDate;
	}

}
