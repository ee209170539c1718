/*
 * Joins a StudentVisa to one uploaded Document as a child row of that visa's studentVisaDocument
 * set, and owns the studentVisaId foreign key.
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
@AuditTable("student_visa_document_history")
@Entity
@Table(name = "student_visa_document")
@SequenceGenerator(name = "generator", sequenceName = "student_visa_document_seq")
public class StudentVisaDocument extends BaseEntity{
	
	private StudentVisa studentVisa;
	
	private Document document;

	/**
	 * Both links load eagerly, so reading a visa document also reads its visa, and that visa in
	 * turn eagerly brings its person and audit user.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name="studentVisaId")
	public StudentVisa getStudentVisa() {
		return studentVisa;
	}

	public void setStudentVisa(StudentVisa studentVisa) {
		this.studentVisa = studentVisa;
	}

	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}
	
	
}
