/*
 * Links one stored Document to a StudentInsuranceDetail, with Envers auditing it into
 * student_insurance_document_history; both references load eagerly.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_insurance_document_history")
@Entity
@Table(name = "student_insurance_document")
@SequenceGenerator(name = "generator", sequenceName = "student_insurance_document_seq")
public class StudentInsuranceDocument extends BaseEntity{

	private StudentInsuranceDetail studentInsuranceDetail;
	private Document document;

	/**
	 * Owning side of StudentInsuranceDetail.studentInsuranceDocument: the studentInsuranceId
	 * column written here is what places this row in the parent's set.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "studentInsuranceId")
	public StudentInsuranceDetail getStudentInsuranceDetail() {
		return studentInsuranceDetail;
	}
	public void setStudentInsuranceDetail(StudentInsuranceDetail studentInsuranceDetail) {
		this.studentInsuranceDetail = studentInsuranceDetail;
	}
	/**
	 * Nothing cascades to the Document, so it must already be persisted before this row is
	 * flushed.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}
	public void setDocument(Document document) {
		this.document = document;
	}

}
