/*
 * Describes one alumni news item with display text, an image address, a display period and a
 * status. It also holds the inverse side of its links to AlumniNewsAndFeedsMapping rows. The
 * period is split into date-only columns and full timestamp columns, and nothing here keeps the
 * two pairs consistent. Deletion is a flag rather than a removed row, so a flagged item is still
 * returned by any query that does not test whetherDeleted.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AlumniNewsAndFeedsStatus;

import java.util.Date;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A news item or feed for alumni: title, text, image, the period it shows and its status, with the
 * academy locations it is shown at.
 */
@Audited
@AuditTable("alumni_news_and_feeds_history")
@Entity
@Table(name = "alumni_news_and_feeds")
@SequenceGenerator(name = "generator", sequenceName = "alumni_news_and_feeds_seq")
public class AlumniNewsAndFeeds extends BaseEntity {

    private String code;
    private String title;
    private String description;
    /**
     * Only the image's address is stored as text; no image data is held in this row.
     */
    private String imageUrl;
    private Date startDate;
    private Date endDate;
    private Date startTime;
    private Date endTime;
    private AlumniNewsAndFeedsStatus status;
    /**
     * A nullable Boolean, so a row with null here is neither marked deleted nor explicitly kept.
     */
    private Boolean whetherDeleted;
    /**
     * Starts as an empty list, so a new item can be iterated without a null check. Capacity 0
     * allocates no backing storage until the first add.
     */
    private List<AlumniNewsAndFeedsMapping> alumniNewsAndFeedsMapping = new ArrayList<>(0);

    @Column(name = "code")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Column(name = "title")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Column(name = "description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Column(name = "imageUrl")
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * TemporalType.DATE keeps only the calendar day, so a startDate set to an afternoon moment
     * reads back with its time part cleared.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "startDate")
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "endDate")
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * TemporalType.TIMESTAMP keeps both date and time, so startTime and endTime hold full moments
     * while startDate and endDate hold only days.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "startTime")
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "endTime")
    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    public AlumniNewsAndFeedsStatus getStatus() {
        return status;
    }

    public void setStatus(AlumniNewsAndFeedsStatus status) {
        this.status = status;
    }

    @Column(name = "whetherDeleted")
    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    /**
     * This is the inverse side: mappedBy names the alumniNewsAndFeeds property of
     * AlumniNewsAndFeedsMapping as the owner. Adding to this list alone writes nothing; each
     * mapping's own reference must be set. No cascade is declared, so mappings are saved and
     * removed on their own.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "alumniNewsAndFeeds")
    public List<AlumniNewsAndFeedsMapping> getAlumniNewsAndFeedsMapping() {
        return alumniNewsAndFeedsMapping;
    }

    /**
     * Because this is the inverse side, replacing the list changes only the reference held here,
     * not the stored links.
     */
    public void setAlumniNewsAndFeedsMapping(List<AlumniNewsAndFeedsMapping> alumniNewsAndFeedsMapping) {
        this.alumniNewsAndFeedsMapping = alumniNewsAndFeedsMapping;
    }
}
