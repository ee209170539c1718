/*
 * Attaches a stored document to a StudentExaminerThesisDocument as a many-to-one child row, so one
 * such record can collect several documents. Both links are lazy and carry no validation rule, and
 * Envers keeps every change in the history table.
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
@AuditTable("student_thesis_document_history")
@SequenceGenerator(name = "generator", sequenceName = "student_thesis_document_seq")
@Entity
@Table(name = "student_thesis_document")
public class StudentThesisDocument extends BaseEntity {
	private StudentExaminerThesisDocument studentExaminerThesisDocument;
	private Document document;
	
	/**
	 * The foreign key column uses the shorter name studentExamThesisDocId, not the property name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentExamThesisDocId")
	public StudentExaminerThesisDocument getStudentExaminerThesisDocument() {
		return studentExaminerThesisDocument;
	}
	public void setStudentExaminerThesisDocument(StudentExaminerThesisDocument studentExaminerThesisDocument) {
		this.studentExaminerThesisDocument = studentExaminerThesisDocument;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}
	public void setDocument(Document document) {
		this.document = document;
	}
	
	
}
