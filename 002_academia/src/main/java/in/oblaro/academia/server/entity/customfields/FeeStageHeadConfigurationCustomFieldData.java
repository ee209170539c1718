/*
 * Holds custom field values for a fee stage head configuration as an Envers-audited Hibernate
 * entity with its own history table. Identity follows the inherited database id when it is set and
 * non-zero, and otherwise the base class equals and hashCode. The configuration is attached either
 * by its setter or by setParent from an untyped object.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.CustomFieldDataBaseEntity;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * 
 * Custom Field Data Entity for fee Stage Head Configuration
 *
 */
@Audited
@AuditTable("fee_stage_head_config_cf_data_history")
@Entity
@Table(name = "fee_stage_head_config_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "fee_stage_head_config_cf_data_seq")
public class FeeStageHeadConfigurationCustomFieldData extends CustomFieldDataBaseEntity {

	/**
	 * FeeStageHeadConfiguration Entity
	 */
	private FeeStageHeadConfiguration feeStageHeadConfiguration;

	/**
	 * With LAZY fetch the configuration may be a proxy, loaded only when first used inside an open
	 * session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeStageHeadConfigId")
	public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
		return feeStageHeadConfiguration;
	}

	public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
		this.feeStageHeadConfiguration = feeStageHeadConfiguration;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FeeStageHeadConfigurationCustomFieldData other = (FeeStageHeadConfigurationCustomFieldData) obj;
		// A null id on one side and a value on the other, or two different values, make the rows
		// unequal without consulting the base class.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		// Matching non-zero ids are enough for equality. Matching null or 0 ids leave the decision
		// to super.equals.
		if (id != null && !id.equals(0L))
			return true;
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {
		// The method is final, so subclasses cannot change the hash. For example, id 12L gives 31
		// * 1 + 12 = 43. A null or 0 id delegates to super.hashCode, so the hash moves once a real
		// id is assigned.
		if (id != null && !id.equals(0L)) {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((id == null) ? 0 : id.hashCode());
			return result;

		} else {
			return super.hashCode();
		}
	}

	@Override
	public void setParent(Object object) {
		// Passing anything but a FeeStageHeadConfiguration throws ClassCastException. Passing null
		// removes the link.
		FeeStageHeadConfiguration feeStageHeadConfiguration = (FeeStageHeadConfiguration) object;
		setFeeStageHeadConfiguration(feeStageHeadConfiguration);

	}
}
