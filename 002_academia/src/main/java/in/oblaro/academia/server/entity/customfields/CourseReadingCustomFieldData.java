/*
 * JPA entity holding custom field values for a CourseReading in table course_reading_cf_data,
 * joined by column courseReadingId, with Envers versions in course_reading_cf_data_history and
 * sequence course_reading_cf_data_seq declared under the name generator. The parent link is set
 * through setParent or setCourseReading, and identity rests on the id once it is non-null and not
 * 0L.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.CourseReading;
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
@AuditTable(value = "course_reading_cf_data_history")
@Entity
@Table(name = "course_reading_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "course_reading_cf_data_seq")
public class CourseReadingCustomFieldData extends CustomFieldDataBaseEntity {

	private CourseReading courseReading;

	/**
	 * Lazy many-to-one: the reading is fetched on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseReadingId")
	public CourseReading getCourseReading() {
		return courseReading;
	}

	public void setCourseReading(CourseReading courseReading) {
		this.courseReading = courseReading;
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
		CourseReadingCustomFieldData courseReadingCustomFieldData = (CourseReadingCustomFieldData) obj;
		if (id == null) {
			if (courseReadingCustomFieldData.id != null) {
				return false;
			}
		} else if (!id.equals(courseReadingCustomFieldData.id)) {
			return false;
		}
		// Equal ids that are real return true here; both null or both 0L fall to the inherited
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
		// Non-CourseReading arguments throw ClassCastException.
		CourseReading courseReading = (CourseReading) object;
		this.setCourseReading(courseReading);
	}

}
