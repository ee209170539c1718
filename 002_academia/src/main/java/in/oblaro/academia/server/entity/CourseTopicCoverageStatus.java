/*
 * Stores a coverage status for a course topic within a course, section and variant in
 * course_topic_coverage_status, with history in course_topic_coverage_status_history. The create
 * and update validation groups require all five properties. It persists the same enum that
 * CourseTopicCoverage carries only in memory.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.CourseTopicCoverageStatusEnum;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "course_topic_coverage_status_history")
@Entity
@Table(name = "course_topic_coverage_status")
@SequenceGenerator(name = "generator", sequenceName = "course_topic_coverage_status_seq")
public class CourseTopicCoverageStatus extends BaseEntity {

    /**
     * Has the same four lazy associations and join columns as CourseTopicCoverage, but no date,
     * minutes or attendance link.
     */
    private Course course;
    private Section section;
    private CourseVariant courseVariant;
    private CourseTopic courseTopic;
    private CourseTopicCoverageStatusEnum status;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId")
    @NotNull(message = "courseId_null", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sectionId")
    @NotNull(message = "sectionId_null", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "variantId")
    @NotNull(message = "variantId_null", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
    public CourseVariant getCourseVariant() {
        return courseVariant;
    }

    public void setCourseVariant(CourseVariant courseVariant) {
        this.courseVariant = courseVariant;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseTopicId")
    @NotNull(message = "courseTopicId_null", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
    public CourseTopic getCourseTopic() {
        return courseTopic;
    }

    public void setCourseTopic(CourseTopic courseTopic) {
        this.courseTopic = courseTopic;
    }

    /**
     * EnumType.STRING stores the constant's name in up to 45 characters, so renaming a constant
     * leaves existing rows unreadable, while reordering constants does no harm.
     */
    @Column(name = "status", length = 45)
    @Enumerated(EnumType.STRING)
    @NotNull(message = "status_null", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
    public CourseTopicCoverageStatusEnum getStatus() {
        return status;
    }

    public void setStatus(CourseTopicCoverageStatusEnum status) {
        this.status = status;
    }

}
