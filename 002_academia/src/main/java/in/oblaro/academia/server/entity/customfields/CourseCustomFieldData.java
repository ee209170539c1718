/*
 * JPA entity holding custom field values for a Course in table course_cf_data, joined through
 * column courseId, versioned by Envers in course_cf_data_history, and declaring sequence
 * course_cf_data_seq under the name generator. Rows with an id that is non-null and not 0L compare
 * and hash by that id alone.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CustomFieldDataBaseEntity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "course_cf_data_history")
@Entity
@Table(name = "course_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "course_cf_data_seq")
public class CourseCustomFieldData extends CustomFieldDataBaseEntity {

	private Course course;

	/**
	 * Lazy many-to-one: many rows can refer to one course, loaded only when read.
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
		CourseCustomFieldData courseCustomFieldData = (CourseCustomFieldData) obj;
		if (id == null) {
			if (courseCustomFieldData.id != null) {
				return false;
			}
		} else if (!id.equals(courseCustomFieldData.id)) {
			return false;
		}
		if (id != null && !id.equals(0L)) {
			return true;
		}
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {

		// For id 10 the hash is 31 * 1 + 10 = 41.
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
		// Casts the untyped parent; anything but a Course throws ClassCastException.
		Course course = (Course) object;
		this.setCourse(course);
	}

}
