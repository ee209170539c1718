/*
 * Persists one coverage entry of a campaign in campaign_coverage. The entry links the campaign to
 * an academy, a location, an academy location, a program and a user, each as its own lazy
 * many-to-one column, and adds free-text remarks and a deletion flag. Envers records each change
 * in campaign_coverage_history.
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
 * What a campaign covers: an academy location (academy, location) and program, with the user
 * responsible and remarks (fields as WSCampaignCoverage).
 */
@Audited
@AuditTable("campaign_coverage_history")
@Entity
@Table(name = "campaign_coverage")
@SequenceGenerator(name = "generator", sequenceName = "campaign_coverage_seq")
public class CampaignCoverage extends BaseEntity {

    private Campaign campaign;
    /**
     * Academy and location are stored both on their own and through academyLocation; this class
     * keeps the three columns independent, so whoever writes a row must set them to agree.
     */
    private Academy academy;
    private Location location;
    private AcademyLocation academyLocation;
    private Program program;
    private User user;
    private String coverageRemarks;
    private Boolean whetherDeleted;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "campaignId")
    public Campaign getCampaign() {
        return campaign;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyId")
    public Academy getAcademy() {
        return academy;
    }

    public void setAcademy(Academy academy) {
        this.academy = academy;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "locationId")
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    /**
     * userId is a link to User of its own, separate from lastUpdatedBy in BaseEntity, which
     * records who last changed the row.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Column(name = "coverageRemarks")
    public String getCoverageRemarks() {
        return coverageRemarks;
    }

    public void setCoverageRemarks(String coverageRemarks) {
        this.coverageRemarks = coverageRemarks;
    }

    /**
     * The flag only marks the row; nothing in this mapping filters flagged rows out of queries,
     * and as a Boolean it may be null.
     */
    @Column(name = "whetherDeleted")
    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }
}
