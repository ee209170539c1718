/*
 * Records a schoolPriority value for a CampaignSchool within one AcademyLocation and one
 * IntakeYear, persisted in campaign_school_priority_mapping. Envers keeps the change history in
 * campaign_school_priority_mapping_history. All three references are lazy many-to-one links stored
 * as foreign key columns, so the same school can hold different priorities across locations and
 * intake years.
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
 * @Package Name: in.oblaro.academia.server.entity
 * @File Name: CampaignSchoolPriorityMapping.java
 * @Class Name : CampaignSchoolPriorityMapping
 * @Description : Priority of a campaign school per academy location and intake year
 */
@Audited
@AuditTable("campaign_school_priority_mapping_history")
@Entity
@Table(name = "campaign_school_priority_mapping")
@SequenceGenerator(name="generator", sequenceName = "campaign_school_priority_mapping_seq")
public class CampaignSchoolPriorityMapping extends BaseEntity {

    private CampaignSchool campaignSchool;
    private AcademyLocation academyLocation;
    /**
     * The priority is kept as text, so any ordering on this column compares strings: "10" sorts
     * before "9" unless the caller converts it to a number.
     */
    private String schoolPriority;
    private IntakeYear intakeYear;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "campaignSchoolId")
    public CampaignSchool getCampaignSchool() {
        return campaignSchool;
    }

    public void setCampaignSchool(CampaignSchool campaignSchool) {
        this.campaignSchool = campaignSchool;
    }

    public String getSchoolPriority() {
        return schoolPriority;
    }

    public void setSchoolPriority(String schoolPriority) {
        this.schoolPriority = schoolPriority;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    /**
     * Like the other two references, the intake year is fetched lazily and must be read while the
     * session is open, or joined in the query.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "intakeYearId")
    public IntakeYear getIntakeYear() {
        return intakeYear;
    }

    public void setIntakeYear(IntakeYear intakeYear) {
        this.intakeYear = intakeYear;
    }
}
