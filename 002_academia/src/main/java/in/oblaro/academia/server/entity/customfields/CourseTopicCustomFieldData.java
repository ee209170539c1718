/*
 * Persists custom-field data for a course topic in course_topic_cf_data, referencing the topic
 * lazily through the topicId column, with Envers keeping revisions in
 * course_topic_cf_data_history. No dynamic insert or update is set, so every mapped column is
 * written on each statement. Once the id is non-null and non-zero, it alone decides equals and
 * hashCode.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.CourseTopic;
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
@AuditTable("course_topic_cf_data_history")
@Entity
@Table(name = "course_topic_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "course_topic_cf_data_seq")
public class CourseTopicCustomFieldData extends CustomFieldDataBaseEntity {

	private CourseTopic courseTopic;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "topicId")
	public CourseTopic getCourseTopic() {
		return courseTopic;
	}

	public void setCourseTopic(CourseTopic courseTopic) {
		this.courseTopic = courseTopic;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final CourseTopicCustomFieldData courseTopicCustomFieldData = (CourseTopicCustomFieldData) obj;
		if (id == null) {
			if (courseTopicCustomFieldData.id != null) {
				return false;
			}
		} else if (!id.equals(courseTopicCustomFieldData.id)) {
			return false;
		}
		// This is reached only when the ids already match, so a real id here means the rows are
		// equal whatever the other fields hold.
		if (id != null && !id.equals(0L)) {
			return true;
		}
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {
		// Zero counts as unassigned, like null; id 12 hashes to 31 + 12 = 43.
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
		// Null unlinks the row; any other type throws ClassCastException.
		CourseTopic courseTopic = (CourseTopic) object;
		setCourseTopic(courseTopic);
	}

}
