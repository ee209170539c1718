/*
 * Maps an audited JPA entity that links a student's Person record to the User who acts as
 * examiner. Hibernate Envers writes each change to a separate history table. Both links are lazy
 * many-to-one associations, so the related rows load only when the getter's proxy is first used.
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
@AuditTable(value = "student_examiner_thesis_document_history")
@SequenceGenerator(name = "generator", sequenceName = "student_examiner_thesis_document_seq")
@Entity
@Table(name = "student_examiner_thesis_document")
public class StudentExaminerThesisDocument extends BaseEntity {

	private Person studentPerson;
	private User examiner;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getStudentPerson() {
		return studentPerson;
	}

	public void setStudentPerson(Person studentPerson) {
		this.studentPerson = studentPerson;
	}

	/**
	 * The examinerId column holds the key of the User row. Because the fetch is lazy, reading the
	 * examiner after its session has closed raises Hibernate's lazy initialization error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examinerId")
	public User getExaminer() {
		return examiner;
	}

	public void setExaminer(User examiner) {
		this.examiner = examiner;
	}

}
