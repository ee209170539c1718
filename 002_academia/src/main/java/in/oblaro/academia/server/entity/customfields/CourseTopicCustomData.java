/*
 * Stores custom-field values for one course topic in course_topic_cd, linked by the topicId column
 * and versioned by Envers in course_topic_cd_history. The topic is fetched lazily, on first
 * access. Equality and hashing both depend on whether the inherited id is assigned, meaning
 * non-null and non-zero. If it is, the id alone decides; otherwise both defer to the superclass,
 * so the two methods stay in step for saved and unsaved rows.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.CourseTopic;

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
@AuditTable(value = "course_topic_cd_history")
@Entity
@Table(name = "course_topic_cd")
@SequenceGenerator(name = "generator", sequenceName = "course_topic_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class CourseTopicCustomData extends BaseCustomData {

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
        final CourseTopicCustomData courseTopicCustomData = (CourseTopicCustomData) obj;
        // Differing ids end the comparison; two null ids or two zero ids fall through to the
        // checks below.
        if (id == null) {
            if (courseTopicCustomData.id != null) {
                return false;
            }
        } else if (!id.equals(courseTopicCustomData.id)) {
            return false;
        }
        if (id != null && !id.equals(0L)) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public final int hashCode() {
        // For id 5 this gives 31 * 1 + 5 = 36.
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
        // An argument of any other type throws ClassCastException.
        CourseTopic courseTopic = (CourseTopic) object;
        setCourseTopic(courseTopic);
    }
}
