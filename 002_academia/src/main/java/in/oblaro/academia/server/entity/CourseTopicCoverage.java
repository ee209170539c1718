/*
 * Records minutes spent on a course topic on a given date for a course, section and variant, tied
 * to a faculty attendance record. Rows are stored in course_topic_coverage and audited into
 * course_topic_coverage_history. Every association and the date are required by both validation
 * groups, and each reports its own message key with Error severity. The status and
 * courseTopicStatusId properties exist in memory only and are never written to this table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.CourseTopicCoverageStatusEnum;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "course_topic_coverage_history")
@Entity
@Table(name = "course_topic_coverage")
@SequenceGenerator(name = "generator", sequenceName = "course_topic_coverage_seq")
public class CourseTopicCoverage extends BaseEntity {

    private Course course;
    private Section section;
    private CourseVariant courseVariant;
    private CourseTopic courseTopic;
    private Date date;
    private Long minuteSpent;

    private Long courseTopicStatusId;
    private CourseTopicCoverageStatusEnum status;
    private FacultyCourseAttendance facultyCourseAttendance;

    /**
     * Every association here is lazy, so reading one after its persistence session has closed
     * cannot load it. They join on courseId, sectionId, courseTopicId, attendanceId and variantId.
     */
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
    @JoinColumn(name = "courseTopicId")
    @NotNull(message = "courseTopicId_null", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
    public CourseTopic getCourseTopic() {
        return courseTopic;
    }

    public void setCourseTopic(CourseTopic courseTopic) {
        this.courseTopic = courseTopic;
    }

    /**
     * TemporalType.DATE keeps only the calendar day, so any time of day on the Date is dropped
     * when stored; a value of 10:30 on a day reads back with a zero time.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "date")
    @NotNull(message = "date_null", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * The property is facultyCourseAttendance, but its join column is named attendanceId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "attendanceId")
    @NotNull(message = "attendanceId_null", payload = Severity.Error.class, groups = {CreateGroup.class, UpdateGroup.class})
    public FacultyCourseAttendance getFacultyCourseAttendance() {
        return facultyCourseAttendance;
    }

    public void setFacultyCourseAttendance(FacultyCourseAttendance facultyCourseAttendance) {
        this.facultyCourseAttendance = facultyCourseAttendance;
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

    /**
     * Optional, unlike the associations and the date: no validation group requires it and the
     * column allows null.
     */
    @Column(name = "minuteSpent")
    public Long getMinuteSpent() {
        return minuteSpent;
    }

    public void setMinuteSpent(Long minuteSpent) {
        this.minuteSpent = minuteSpent;
    }

    /**
     * Uses the same enum that CourseTopicCoverageStatus persists, but here it is transient, so
     * setting it changes nothing in the database.
     */
    @Transient
    public CourseTopicCoverageStatusEnum getStatus() {
        return status;
    }

    public void setStatus(CourseTopicCoverageStatusEnum status) {
        this.status = status;
    }

    /**
     * Also transient; it holds only what a caller assigns on this instance.
     */
    @Transient
    public Long getCourseTopicStatusId() {
        return courseTopicStatusId;
    }

    public void setCourseTopicStatusId(Long courseTopicStatusId) {
        this.courseTopicStatusId = courseTopicStatusId;
    }

}
