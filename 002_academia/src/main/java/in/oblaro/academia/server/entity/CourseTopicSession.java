/*
 * Describes one numbered session of a course topic for a course variant, with the activities
 * covered, in course_topic_session and its audit table. It owns the key behind
 * CourseTopic.courseTopicSessions and is the inverse side of its session attendance rows.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "course_topic_session_history")
@Entity
@Table(name = "course_topic_session")
@SequenceGenerator(name = "generator", sequenceName = "course_topic_session_seq")
public class CourseTopicSession extends BaseEntity {

    private CourseTopic courseTopic;
    private CourseVariant courseVariant;
    /**
     * The session number has no validation or NOT NULL rule here, so null is accepted.
     */
    private Integer session;
    private String activitiesCovered;

    private Set<SessionAttendance> sessionAttendances = new HashSet<SessionAttendance>(0);

    /**
     * Owns the courseTopicId foreign key; setting this attaches the session to a topic, because
     * the topic side only mirrors it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseTopicId")
    public CourseTopic getCourseTopic() {
        return courseTopic;
    }

    public void setCourseTopic(CourseTopic courseTopic) {
        this.courseTopic = courseTopic;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseVariantId")
    public CourseVariant getCourseVariant() {
        return courseVariant;
    }

    public void setCourseVariant(CourseVariant courseVariant) {
        this.courseVariant = courseVariant;
    }

    @Column(name = "session")
    public Integer getSession() {
        return session;
    }

    public void setSession(Integer session) {
        this.session = session;
    }

    @Column(name = "activitiesCovered")
    public String getActivitiesCovered() {
        return activitiesCovered;
    }

    public void setActivitiesCovered(String activitiesCovered) {
        this.activitiesCovered = activitiesCovered;
    }

    /**
     * Inverse side: SessionAttendance.courseTopicSession owns the key, and with no cascade here,
     * attendance rows have to be saved on their own.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseTopicSession")
    public Set<SessionAttendance> getSessionAttendances() {
        return sessionAttendances;
    }

    public void setSessionAttendances(Set<SessionAttendance> sessionAttendances) {
        this.sessionAttendances = sessionAttendances;
    }
}
