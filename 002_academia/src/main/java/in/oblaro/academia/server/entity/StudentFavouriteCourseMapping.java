/*
 * Maps an audited JPA entity in which each row pairs one Admission with one
 * ProgramBatchCourseParam. The two are lazy foreign keys through admissionId and parameterizedId.
 * No unique constraint is declared, so the mapping does not stop the same pair being stored twice.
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
@AuditTable(value = "student_favourite_course_mapping_history")
@Entity
@Table(name = "student_favourite_course_mapping")
@SequenceGenerator(name = "generator", sequenceName = "student_favourite_course_mapping_seq")
public class StudentFavouriteCourseMapping extends BaseEntity {
	private ProgramBatchCourseParam parameterizedCourse;
	private Admission admission;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	/**
	 * The column is named parameterizedId rather than after the property, so native SQL must use
	 * that name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parameterizedId")
	public ProgramBatchCourseParam getParameterizedCourse() {
		return parameterizedCourse;
	}

	public void setParameterizedCourse(ProgramBatchCourseParam parameterizedCourse) {
		this.parameterizedCourse = parameterizedCourse;
	}

}
