/*
 * JPA entity storing custom field values for a CourseGroup in table course_group_cf_data, linked
 * by column courseGroupId and audited by Envers into course_group_cf_data_history. equals first
 * requires the exact same class and matching ids, then lets an id that is non-null and not 0L
 * decide; hashCode follows the same rule so equal rows hash alike.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.CourseGroup;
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
@AuditTable(value = "course_group_cf_data_history")
@Entity
@Table(name = "course_group_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "course_group_cf_data_seq")
public class CourseGroupCustomFieldData extends CustomFieldDataBaseEntity {

	private CourseGroup courseGroup;

	/**
	 * Lazy: the group is fetched only when this getter is first used.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseGroupId")
	public CourseGroup getCourseGroup() {
		return courseGroup;
	}

	public void setCourseGroup(CourseGroup courseGroup) {
		this.courseGroup = courseGroup;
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
		CourseGroupCustomFieldData courseGroupCustomFieldData = (CourseGroupCustomFieldData) obj;
		// Null on one side and a value on the other means not equal.
		if (id == null) {
			if (courseGroupCustomFieldData.id != null) {
				return false;
			}
		} else if (!id.equals(courseGroupCustomFieldData.id)) {
			return false;
		}
		if (id != null && !id.equals(0L)) {
			return true;
		}
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {

		// Id 2 yields 31 + 2 = 33.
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
		// Throws ClassCastException for a non-CourseGroup argument.
		CourseGroup courseGroup = (CourseGroup) object;
		this.setCourseGroup(courseGroup);
	}

}
