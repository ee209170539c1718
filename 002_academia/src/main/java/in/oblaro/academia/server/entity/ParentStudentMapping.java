/*
 * Links a student to a parent, referenced both as a Person and as a Parent, with Envers keeping
 * each link's history. All three associations are optional lazy many-to-one joins. A mapping can
 * therefore name a parent person without a parent user, or the reverse, and nothing here prevents
 * two rows for the same pair.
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

/**
 * The persistent class for the parent_student_mapping database table.
 * 
 */
@Audited
@AuditTable("parent_student_mapping_history")
@Entity
@Table(name = "parent_student_mapping")
@SequenceGenerator(name = "generator", sequenceName = "parent_student_mapping_seq")
public class ParentStudentMapping extends BaseEntity {

	private Person parentPerson;

	private Parent parentUser;

	private Student student;

	public ParentStudentMapping() {
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentPersonId")
	public Person getParentPerson() {
		return this.parentPerson;
	}

	public void setParentPerson(Person parentPerson) {
		this.parentPerson = parentPerson;
	}

	/**
	 * Typed as Parent but joined on parentUserId, separate from the Person link above. The two are
	 * not checked against each other.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentUserId")
	public Parent getParentUser() {
		return this.parentUser;
	}

	public void setParentUser(Parent parentUser) {
		this.parentUser = parentUser;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

}
