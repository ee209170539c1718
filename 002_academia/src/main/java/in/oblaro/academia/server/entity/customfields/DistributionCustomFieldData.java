/*
 * Stores custom-field data attached to a distribution list in distribution_list_cf_data, joined on
 * distributionId and loaded lazily, with Envers revisions in distribution_list_cf_data_history.
 * setParent is the untyped hook that links a row to its list. Equality uses the id once it is
 * non-null and non-zero, and the inherited equals and hashCode before that.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.CustomFieldDataBaseEntity;
import in.oblaro.academia.server.entity.DistributionList;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("distribution_list_cf_data_history")
@Entity
@Table(name = "distribution_list_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "distribution_list_cf_data_seq")
public class DistributionCustomFieldData extends CustomFieldDataBaseEntity {

	private DistributionList distributionList;

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "distributionId")
	public DistributionList getDistributionList() {
		return distributionList;
	}

	public void setDistributionList(DistributionList distributionList) {
		this.distributionList = distributionList;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing runtime classes rejects subclasses and every object of another class.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final DistributionCustomFieldData distributionListCustomFieldData = (DistributionCustomFieldData) obj;
		if (id == null) {
			if (distributionListCustomFieldData.id != null) {
				return false;
			}
		} else if (!id.equals(distributionListCustomFieldData.id)) {
			return false;
		}
		// The ids are already known to be equal here, so an assigned id returns true at once.
		if (id != null && !id.equals(0L)) {
			return true;
		}
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {
		// Id 100 hashes to 31 + 100 = 131; an id of 0 or null uses the inherited hash, as equals
		// does.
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
		DistributionList distributionList = (DistributionList) object;
		setDistributionList(distributionList);
	}

}
