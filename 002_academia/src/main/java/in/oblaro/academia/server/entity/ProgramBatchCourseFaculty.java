/*
 * Assigns a staff member as faculty to a program batch course parameter record, with an optional
 * alternate staff member, a text value for the alternate assignment and a teaching-hour count. The
 * three entity links are lazy many-to-one joins, so one parameter record can hold many faculty
 * rows. equals and hashCode depend on the inherited id alone.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("prog_batch_course_faculty_history")
@Entity
@Table(name = "prog_batch_course_faculty")
@SequenceGenerator(name = "generator", sequenceName = "prog_batch_course_faculty_seq")
public class ProgramBatchCourseFaculty extends BaseEntity {

	private ProgramBatchCourseParam programBatchCourseParam;

	private Staff facultyId;
	
	private String alternateFacultyAssignment;

	private Staff alternateFacultyId;
	
	private Long teachingHour;

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progBatchCourseParamId")
	public ProgramBatchCourseParam getProgramBatchCourseParam() {
		return programBatchCourseParam;
	}

	public void setProgramBatchCourseParam(ProgramBatchCourseParam programBatchCourseParam) {
		this.programBatchCourseParam = programBatchCourseParam;
	}

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "facultyId")
	public Staff getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(Staff facultyId) {
		this.facultyId = facultyId;
	}
	
	@JoinColumn(name = "alternateFacultyAssignment")
	public String getAlternateFacultyAssignment() {
		return alternateFacultyAssignment;
	}

	public void setAlternateFacultyAssignment(String alternateFacultyAssignment) {
		this.alternateFacultyAssignment = alternateFacultyAssignment;
	}

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "alternateFacultyId")
	public Staff getAlternateFacultyId() {
		return alternateFacultyId;
	}

	public void setAlternateFacultyId(Staff alternateFacultyId) {
		this.alternateFacultyId = alternateFacultyId;
	}
	/**
	 * Gives 31 + id.hashCode(): an id hashing to 5 yields 36, and a null id yields 31. The value
	 * changes once an id is assigned on save, so a hash-based collection filled before saving
	 * looks the entry up under a stale hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	/**
	 * Uses instanceof and reads the other side through getId(), so a Hibernate proxy of the same
	 * row still compares equal without being loaded.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ProgramBatchCourseFaculty))
			return false;
		ProgramBatchCourseFaculty programBatchCourseFaculty = (ProgramBatchCourseFaculty) obj;
		// When both ids are null the objects count as equal, so unsaved faculty rows collapse into
		// one inside a set.
		if (id == null) {
			if (programBatchCourseFaculty.getId() != null)
				return false;
		} else if (!id.equals(programBatchCourseFaculty.getId()))
			return false;
		return true;
	}

	@Column(name = "teachingHour")
	public Long getTeachingHour() {
		return teachingHour;
	}

	public void setTeachingHour(Long teachingHour) {
		this.teachingHour = teachingHour;
	}

}
