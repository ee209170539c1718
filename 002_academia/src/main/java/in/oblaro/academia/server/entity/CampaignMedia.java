/*
 * Persists one link between a campaign and a media row, plus a deletion flag, in table
 * campaign_media. Envers copies every insert, update and delete into campaign_media_history.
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
 * A medium (newspaper, web, event...) a campaign runs in.
 */
@Audited
@AuditTable("campaign_media_history")
@Entity
@Table(name = "campaign_media")
@SequenceGenerator(name = "generator", sequenceName = "campaign_media_seq")
public class CampaignMedia extends BaseEntity {

    private Campaign campaign;
    private Media media;
    private Boolean whetherDeleted;

    /**
     * This is the owning side of the link, so the campaignId column is filled from this property.
     * The target loads lazily on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "campaignId")
    public Campaign getCampaign() {
        return campaign;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "mediaId")
    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    /**
     * Deletion is marked by this flag rather than by removing the row, so the row and its history
     * stay. Null is neither true nor false, so readers that want live links must test the value.
     */
    @Column(name = "whetherDeleted")
    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }
}
