/*
 * JPA entity storing custom data for a CampaignNew in table campaign_new_cd, joined through column
 * campaignNewId, with Envers history in campaign_new_cd_history. Dynamic insert and update make
 * Hibernate send only non-null columns on insert and only changed columns on update. Rows compare
 * and hash by their id once it is non-null and not 0L.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.CampaignNew;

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
@AuditTable(value = "campaign_new_cd_history")
@Entity
@Table(name = "campaign_new_cd")
@DynamicInsert(true)
@DynamicUpdate(true)
@SequenceGenerator(name = "generator", sequenceName = "campaign_new_cd_seq")
public class CampaignNewCustomData extends BaseCustomData {

	/**
	 * Package-private, so code in this package can set it without the setter.
	 */
	CampaignNew campaignNew;

	/**
	 * Eager: the campaign loads together with each row.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "campaignNewId")
	public CampaignNew getCampaignNew() {
		return campaignNew;
	}

	public void setCampaignNew(CampaignNew campaignNew) {
		this.campaignNew = campaignNew;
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
		CampaignNewCustomData campaignNewCustomFieldData = (CampaignNewCustomData) obj;
		if (this.id == null) {
			if (campaignNewCustomFieldData.id != null) {
				return false;
			}
		} else if (!this.id.equals(campaignNewCustomFieldData.id)) {
			return false;
		}
		// Ids are equal at this point; an id of 0L is handled like a missing id and passed to the
		// inherited equals.
		if (id != null && !id.equals(0L)) {
			return true;
		}
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {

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
		CampaignNew campaignNew = (CampaignNew) object;
		this.setCampaignNew(campaignNew);
	}
}
