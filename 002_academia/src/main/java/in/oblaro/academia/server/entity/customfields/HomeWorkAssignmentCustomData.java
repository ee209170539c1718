/*
 * Holds custom field values for a course homework assignment as a Hibernate entity, with Envers
 * storing each revision in a separate history table. Insert and update statements include only
 * non-null and changed columns. Once the inherited id is set to a non-zero value it drives equals
 * and hashCode. Before that, both delegate to the base class. setParent attaches the assignment by
 * casting an untyped object.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.CourseHomeWorkAssignment;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * 
 * Custom Field Data Entity for course homework assignment
 *
 */
@Audited
@AuditTable("home_work_assignment_cd_history")
@Entity
@Table(name = "home_work_assignment_cd")
@SequenceGenerator(name = "generator", sequenceName = "home_work_assignment_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class HomeWorkAssignmentCustomData extends BaseCustomData {
	/**
	 * CourseHomeWorkAssignment entity
	 */
	private CourseHomeWorkAssignment courseHomeWorkAssignment;

	/**
	 * 
	 * @return CourseHomeWorkAssignment entity
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "homeWorkAssignmentId")
	public CourseHomeWorkAssignment getCourseHomeWorkAssignment() {
		// Mapped LAZY, so this may be an uninitialised proxy that loads on first use and needs an
		// open session then.
		return courseHomeWorkAssignment;
	}

	/**
	 * 
	 * @param courseHomeWorkAssignment: CourseHomeWorkAssignment entity
	 */
	public void setCourseHomeWorkAssignment(CourseHomeWorkAssignment courseHomeWorkAssignment) {
		this.courseHomeWorkAssignment = courseHomeWorkAssignment;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		HomeWorkAssignmentCustomData other = (HomeWorkAssignmentCustomData) obj;
		// If either id is missing while the other is present, or the two ids differ, the rows are
		// unequal regardless of the base class.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		// For two saved rows, matching ids alone decide equality. For two rows whose ids are null
		// or 0, super.equals decides.
		if (id != null && !id.equals(0L))
			return true;
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {
		// hashCode is final. For example, id 20L gives 31 * 1 + 20 = 51, and a null or 0 id gives
		// the base hash instead, which keeps rows that are equal by id on one hash.
		if (id != null && !id.equals(0L)) {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((id == null) ? 0 : id.hashCode());
			return result;

		} else {
			return super.hashCode();
		}
	}

	@Override
	public void setParent(Object object) {
		// The cast fails with ClassCastException for any other type, while null passes and clears
		// the assignment.
		CourseHomeWorkAssignment courseHomeWorkAssignment = (CourseHomeWorkAssignment) object;
		setCourseHomeWorkAssignment(courseHomeWorkAssignment);
	}

}
