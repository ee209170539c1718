/*
 * Stores one link row in campaign_school_mapping between a CampaignNew and a CampaignSchool, each
 * held as a lazy many-to-one reference through its own foreign key column. Envers records every
 * change in campaign_school_mapping_history.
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
 * @File Name: CampaignSchoolMapping.java
 * @Class Name : CampaignSchoolMapping
 * @Description : Mapping between a campaign and a campaign school
 */
@Audited
@AuditTable("campaign_school_mapping_history")
@Entity
@Table(name = "campaign_school_mapping")
@SequenceGenerator(name="generator", sequenceName = "campaign_school_mapping_seq")
public class CampaignSchoolMapping extends BaseEntity {

    private CampaignNew campaignNew;
    private CampaignSchool campaignSchool;

    /**
     * With lazy fetch the campaign loads only on first access, so reading it after the Hibernate
     * session has closed can throw LazyInitializationException; the mapping annotations sit on the
     * getter, not on the field.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "campaignNewId")
    public CampaignNew getCampaignNew() {
        return campaignNew;
    }

    public void setCampaignNew(CampaignNew campaignNew) {
        this.campaignNew = campaignNew;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "campaignSchoolId")
    public CampaignSchool getCampaignSchool() {
        return campaignSchool;
    }

    public void setCampaignSchool(CampaignSchool campaignSchool) {
        this.campaignSchool = campaignSchool;
    }
}
