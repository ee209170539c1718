/*
 * JPA entity storing custom data for a Campaign in table campaign_cd, each row pointing at its
 * campaign through column campaignId and audited by Envers into campaign_cd_history. equals and
 * hashCode key on a non-null id other than 0L and defer to the inherited versions for rows that
 * lack one. setParent attaches the owning campaign from an untyped reference.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.Campaign;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "campaign_cd_history")
@Entity
@Table(name = "campaign_cd")
@DynamicInsert(true)
@DynamicUpdate(true)
@SequenceGenerator(name = "generator", sequenceName = "campaign_cd_seq")
public class CampaignCustomFieldData extends BaseCustomData {

	private Campaign campaign;

	/**
	 * Lazy fetch: reading a row does not load the campaign until this getter is used.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "campaignId")
	public Campaign getCampaign() {
		return campaign;
	}

	public void setCampaign(Campaign campaign) {
		this.campaign = campaign;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		CampaignCustomFieldData campaignCustomFieldData = (CampaignCustomFieldData) obj;
		if (this.id == null) {
			if (campaignCustomFieldData.id != null) {
				return false;
			}
		} else if (!this.id.equals(campaignCustomFieldData.id)) {
			return false;
		}
		if (id != null && !id.equals(0L)) {
			return true;
		}
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {

		// With id 12 this returns 31 * 1 + 12 = 43.
		if (id != null && !id.equals(0L)) {
			final int prime = 31;
			int result = 1;
			result = prime * result + id.hashCode();
			return result;
		}
		return super.hashCode();
	}

	@Override
	public void setParent(Object object) {
		// A non-Campaign argument fails here with ClassCastException.
		Campaign campaign = (Campaign) object;
		this.setCampaign(campaign);
	}

}
