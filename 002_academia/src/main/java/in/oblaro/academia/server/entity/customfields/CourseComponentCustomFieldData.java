/*
 * JPA entity holding custom field values for a CourseComponent in table course_components_cf_data,
 * linked through column courseComponentId and audited by Envers into
 * course_components_cf_data_history. equals and hashCode use the id as the key whenever it is
 * non-null and not 0L, falling back to the inherited versions for rows without such an id.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.CourseComponent;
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
@AuditTable(value = "course_components_cf_data_history")
@Entity
@Table(name = "course_components_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "course_components_cf_data_seq")
public class CourseComponentCustomFieldData extends CustomFieldDataBaseEntity {

	private CourseComponent courseComponent;

	/**
	 * Lazy: the component is fetched only when this getter is first called.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseComponentId")
	public CourseComponent getCourseComponent() {
		return courseComponent;
	}

	public void setCourseComponent(CourseComponent component) {
		this.courseComponent = component;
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
		CourseComponentCustomFieldData courseComponentCustomFieldData = (CourseComponentCustomFieldData) obj;
		// Different ids always mean not equal, whatever the other fields hold.
		if (id == null) {
			if (courseComponentCustomFieldData.id != null) {
				return false;
			}
		} else if (!id.equals(courseComponentCustomFieldData.id)) {
			return false;
		}
		if (id != null && !id.equals(0L)) {
			return true;
		}
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {
		// Id 3 gives 31 + 3 = 34; the method is final, so subclasses keep this hash.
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
		// Wrong parent types fail with ClassCastException.
		CourseComponent courseComponent = (CourseComponent) object;
		this.setCourseComponent(courseComponent);
	}
}
