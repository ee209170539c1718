/*
 * JPA entity storing custom data for a CourseReading in table course_reading_cd, pointing at the
 * reading through column courseReadingId, with Envers history in course_reading_cd_history.
 * Dynamic insert and update make Hibernate write only non-null columns on insert and only changed
 * columns on update. equals and hashCode use an id that is non-null and not 0L as the key and
 * defer to BaseCustomData otherwise.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.CourseReading;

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
@AuditTable(value = "course_reading_cd_history")
@Entity
@Table(name = "course_reading_cd")
@SequenceGenerator(name = "generator", sequenceName = "course_reading_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class CourseReadingCustomData extends BaseCustomData {

	private CourseReading courseReading;

	/**
	 * Lazy: the reading is loaded only when this getter is first used.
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
		// A subclass instance never equals this one, even with the same id.
		if (getClass() != obj.getClass()) {
			return false;
		}
		CourseReadingCustomData courseReadingCustomData = (CourseReadingCustomData) obj;
		if (id == null) {
			if (courseReadingCustomData.id != null) {
				return false;
			}
		} else if (!id.equals(courseReadingCustomData.id)) {
			return false;
		}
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
			// Id 4 gives 31 + 4 = 35.
			result = prime * result + id.hashCode();
			return result;
		}
		return super.hashCode();
	}

	@Override
	public void setParent(Object object) {
		CourseReading courseReading = (CourseReading) object;
		this.setCourseReading(courseReading);
	}

}
