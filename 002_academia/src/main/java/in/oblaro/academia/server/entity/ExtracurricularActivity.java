/*
 * Maps a person's extracurricular activity onto one audited table. It has lazy references to the
 * person, the activity type, a community and a resource booking for the event, plus free-text
 * name, organization, other event, performance and remarks. It also holds an award date, two boxed
 * flags and a plain numeric id column. It extends VersionableEntity rather than BaseEntity like
 * its neighbours, and ExtracurricularDataToBeChanged carries the same kind of fields as raw ids
 * and values. Ids come from the sequence registered as "generator".
 */
package in.oblaro.academia.server.entity;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An extracurricular activity of a person (student or staff): what, when, with which community
 * or event, and how it went.
 */
@Audited
@AuditTable(value = "extracurricular_activity_history")
@Entity
@Table(name = "extracurricular_activity")
@SequenceGenerator(name = "generator", sequenceName = "extracurricular_activity_seq")
public class ExtracurricularActivity extends VersionableEntity {

    private static final long serialVersionUID = 1L;

    private Person person;
    private String activityName;
    private ActivityType activityType;
    private Date awardDate;
    private Community community;
    private ResourceBooking eventId;
    private String organization;
    private Boolean isCurrentOrganization;
    private String otherEvent;
    private String performance;
    private String remarks;
    private Boolean isDeleted;
    private Long extracurricularActivityId;

    /**
     * Lazy: the person row is read on the first call to this getter, which needs an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "personId")
    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    @Column(name = "activityName")
    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "activityTypeId")
    public ActivityType getActivityType() {
        return activityType;
    }

    public void setActivityType(ActivityType activityType) {
        this.activityType = activityType;
    }

    /**
     * Date only; the time of day is dropped on save.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "awardDate")
    public Date getAwardDate() {
        return awardDate;
    }

    public void setAwardDate(Date awardDate) {
        this.awardDate = awardDate;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "communityId")
    public Community getCommunity() {
        return community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    /** The event (a resource booking) the activity took part in, if any. */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "eventId")
    public ResourceBooking getEventId() {
        return eventId;
    }

    public void setEventId(ResourceBooking eventId) {
        this.eventId = eventId;
    }

    /**
     * Free text, unlike community, which is a reference; the two are stored independently and
     * neither fills the other.
     */
    @Column(name = "organization")
    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    /**
     * Boxed, so null, true and false are all storable; it is not derived from organization.
     */
    @Column(name = "isCurrentOrganization")
    public Boolean getIsCurrentOrganization() {
        return isCurrentOrganization;
    }

    public void setIsCurrentOrganization(Boolean isCurrentOrganization) {
        this.isCurrentOrganization = isCurrentOrganization;
    }

    /**
     * Free text beside the eventId reference; the class does not require one or the other to be
     * set.
     */
    @Column(name = "otherEvent")
    public String getOtherEvent() {
        return otherEvent;
    }

    public void setOtherEvent(String otherEvent) {
        this.otherEvent = otherEvent;
    }

    @Column(name = "performance")
    public String getPerformance() {
        return performance;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }

    @Column(name = "remarks")
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * A boxed flag stored in the row; a row with true is still returned by plain loads and queries
     * unless they filter on it.
     */
    @Column(name = "isDeleted")
    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * A plain Long column, not a join, so nothing here ties it to an existing row and the mapping
     * declares no foreign key for it.
     */
    @Column(name = "extracurricularActivityId")
    public Long getExtracurricularActivityId() {
        return extracurricularActivityId;
    }

    public void setExtracurricularActivityId(Long extracurricularActivityId) {
        this.extracurricularActivityId = extracurricularActivityId;
    }
}
