/*
 * Joins a CourseReading to a CourseTopic, so a reading covering several topics takes one row per
 * topic in course_reading_topic, with Envers history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A course topic a course reading covers.
 */
@Audited
@AuditTable("course_reading_topic_history")
@Entity
@Table(name = "course_reading_topic")
@SequenceGenerator(name = "generator", sequenceName = "course_reading_topic_seq")
public class CourseReadingTopic extends BaseEntity {

    private CourseReading courseReading;
    private CourseTopic courseTopic;

    /**
     * Both links are lazy, loaded through courseReadingId and courseTopicId only when first used
     * inside an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseReadingId")
    public CourseReading getCourseReading() {
        return courseReading;
    }

    public void setCourseReading(CourseReading courseReading) {
        this.courseReading = courseReading;
    }

    /**
     * No unique constraint is declared, so the same reading and topic pair can be stored twice.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseTopicId")
    public CourseTopic getCourseTopic() {
        return courseTopic;
    }

    public void setCourseTopic(CourseTopic courseTopic) {
        this.courseTopic = courseTopic;
    }
}
