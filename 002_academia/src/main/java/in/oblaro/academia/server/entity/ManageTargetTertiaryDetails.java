/*
 * Maps a campaign-level target to manage_target_tertiary_details: a campaign, a location, an
 * intake year, a target type and an actual target figure. The three links are lazy many-to-one
 * joins, and Envers keeps each change in manage_target_tertiary_details_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ManageTargetType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "manage_target_tertiary_details_history")
@Entity
@Table(name = "manage_target_tertiary_details")
@SequenceGenerator(name = "generator", sequenceName = "manage_target_tertiary_details_seq")
public class  ManageTargetTertiaryDetails extends BaseEntity {
    /**
     * Unlike ManageTargetTertiary, this record is linked to a campaign and has no program, staff,
     * delivery mode or qualification details.
     */
    private CampaignNew campaignNew;
    private Long actualTarget;
    private AcademyLocation academyLocation;
    private IntakeYear intakeYear;
    private ManageTargetType manageTargetType;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "campaignNewId")
    public CampaignNew getCampaignNew() {
        return campaignNew;
    }

    public void setCampaignNew(CampaignNew campaignNew) {
        this.campaignNew = campaignNew;
    }

    public Long getActualTarget() {
        return actualTarget;
    }

    public void setActualTarget(Long actualTarget) {
        this.actualTarget = actualTarget;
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
    @JoinColumn(name = "intakeYearId")
    public IntakeYear getIntakeYear() {
        return intakeYear;
    }

    public void setIntakeYear(IntakeYear intakeYear) {
        this.intakeYear = intakeYear;
    }

    /**
     * Stored as the constant name, so renaming a ManageTargetType constant breaks existing rows.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "manageTargetType")
    public ManageTargetType getManageTargetType() {
        return manageTargetType;
    }

    public void setManageTargetType(ManageTargetType manageTargetType) {
        this.manageTargetType = manageTargetType;
    }
}
