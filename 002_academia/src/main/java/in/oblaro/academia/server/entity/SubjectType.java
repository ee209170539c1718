/*
 * Maps a subject type, a code/value entry stored in subject_type with changes audited to
 * subject_type_history, and lists the Course rows that point to it.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("subject_type_history")
@Entity
@Table(name = "subject_type")
@SequenceGenerator(name = "generator", sequenceName = "subject_type_seq")
public class SubjectType extends CodeValueBaseEntity {

	private Set<Course> coursesOfSubjectType = new HashSet<Course>(0);

	/**
	 * Course owns the foreign key through its subjectType property, so links are written from that
	 * side. Cascade ALL propagates persist, merge and remove from the type to its courses, and the
	 * set starts empty so a new type returns a set rather than null.
	 */
	@OneToMany(mappedBy = "subjectType", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	public Set<Course> getCoursesOfSubjectType() {
		return coursesOfSubjectType;
	}

	public void setCoursesOfSubjectType(Set<Course> coursesOfSubjectType) {
		this.coursesOfSubjectType = coursesOfSubjectType;
	}

}
