/*
 * JPA entity storing custom data for a Course in table course_cd, with column courseId pointing at
 * the course and Envers keeping each version in course_cd_history. Because of dynamic insert and
 * update, Hibernate writes only non-null columns on insert and only modified columns on update.
 * Identity rests on an id that is non-null and not 0L.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.Course;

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

@Audited
@AuditTable(value = "course_cd_history")
@Entity
@Table(name = "course_cd")
@SequenceGenerator(name = "generator", sequenceName = "course_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class CourseCustomData extends BaseCustomData {

	private Course course;

	/**
	 * Lazy: the course loads on first use of this getter.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@Override
	public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		CourseCustomData courseCustomFieldData = (CourseCustomData) obj;
		if (id == null) {
			if (courseCustomFieldData.id != null) {
				return false;
			}
		} else if (!id.equals(courseCustomFieldData.id)) {
			return false;
		}
		// Matching real ids decide equality; null or 0L on both sides defers to BaseCustomData's
		// equals.
		if (id != null && !id.equals(0L)) {
			return true;
		}
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {

		if (id != null && !id.equals(0L)) {
			final int prime = 31;
			int result = 1;
			result = prime * result + id.hashCode();
			return result;
		}
		return super.hashCode();
	}

	@Override
	public void setParent(Object object) {
		// Fails with ClassCastException unless given a Course or null.
		Course course = (Course) object;
		this.setCourse(course);
	}

}
