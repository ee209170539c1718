/*
 * Ties an admission to a student document, extending VersionableEntity. Envers records each change
 * in admission_student_documents_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.CascadeType;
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
@AuditTable(value = "admission_student_documents_history")
@Entity
@Table(name = "admission_student_documents")
@SequenceGenerator(name = "generator", sequenceName = "admission_student_documents_sequence")
public class AdmissionStudentDocument extends VersionableEntity {

	private Admission admission;
	private StudentDocument studentDocument;
	
	/**
	 * Mapped one-to-one and lazily, but this mapping declares no unique constraint on admissionId.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}
	public void setAdmission(Admission admission) {
		this.admission = admission;
	}
	/**
	 * Cascade ALL makes persisting this row persist a new student document too, and removing it
	 * removes that document as well. By the many-to-one default, the document loads eagerly.
	 */
	@ManyToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "studentDocumentId")
	public StudentDocument getStudentDocument() {
		return studentDocument;
	}
	public void setStudentDocument(StudentDocument studentDocument) {
		this.studentDocument = studentDocument;
	}
}
