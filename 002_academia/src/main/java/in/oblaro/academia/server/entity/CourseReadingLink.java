/*
 * Stores one media link for a course reading with a downloadable flag, one row per link in
 * course_reading_link, audited into course_reading_link_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A media link of a course reading, and whether it may be downloaded (fields as WSCourseReadingLink).
 */
@Audited
@AuditTable("course_reading_link_history")
@Entity
@Table(name = "course_reading_link")
@SequenceGenerator(name = "generator", sequenceName = "course_reading_link_seq")
public class CourseReadingLink extends BaseEntity {

    private CourseReading courseReading;
    /**
     * A single String column with no length set. JPA's default of 255 characters applies when the
     * schema is generated from this mapping, so longer text would not fit.
     */
    private String mediaLinks;
    /**
     * A wrapper Boolean, so null means the flag is unset; handle that case before unboxing.
     */
    private Boolean whetherDownloadable;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseReadingId")
    public CourseReading getCourseReading() {
        return courseReading;
    }

    public void setCourseReading(CourseReading courseReading) {
        this.courseReading = courseReading;
    }

    @Column(name = "mediaLinks")
    public String getMediaLinks() {
        return mediaLinks;
    }

    public void setMediaLinks(String mediaLinks) {
        this.mediaLinks = mediaLinks;
    }

    @Column(name = "whetherDownloadable")
    public Boolean getWhetherDownloadable() {
        return whetherDownloadable;
    }

    public void setWhetherDownloadable(Boolean whetherDownloadable) {
        this.whetherDownloadable = whetherDownloadable;
    }
}
