/*
 * Links a StudentPassportDetail to one Document and owns the foreign key of the parent's
 * copyOfPassports set. Because the parent uses orphan removal, dropping this row from that set
 * deletes it. The linked Document is not cascaded, so it has to be saved on its own. Envers audits
 * the class into student_passport_detail_document_history.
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
@AuditTable("student_passport_detail_document_history")
@Entity
@Table(name = "student_passport_detail_document")
@SequenceGenerator(name = "generator", sequenceName = "Student_Passport_detail_document_seq")
public class StudentPassportDetailDocument extends BaseEntity {

	private StudentPassportDetail studentPassportDetail;
	private Document document;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentPassportDetailId")
	public StudentPassportDetail getStudentPassportDetail() {
		return this.studentPassportDetail;
	}

	public void setStudentPassportDetail(StudentPassportDetail studentPassportDetail) {
		this.studentPassportDetail = studentPassportDetail;
	}

	/**
	 * Has no cascade, so the Document must be persisted before this link is flushed.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return this.document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

}
