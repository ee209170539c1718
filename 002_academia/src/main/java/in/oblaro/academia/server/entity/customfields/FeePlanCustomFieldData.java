/*
 * Holds custom field values for a fee plan, audited by Envers into a separate history table.
 * Equality and hashing use the inherited database id once it holds a non-zero value. Before that,
 * both fall back to the base class versions. setParent links the row to its fee plan from an
 * untyped object.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.CustomFieldDataBaseEntity;
import in.oblaro.academia.server.entity.FeePlan;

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
 * Custom Field Data Entity for fee plan
 *
 */
@Audited
@AuditTable("fee_plan_cf_data_history")
@Entity
@Table(name = "fee_plan_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "fee_plan_cf_data_seq")
public class FeePlanCustomFieldData extends CustomFieldDataBaseEntity {

	/**
	 * Fee Plan Entity
	 */
	private FeePlan feePlan;

	/**
	 * Returns Fee Plan Entity
	 * 
	 * @return Fee Plan Entity
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanId")
	public FeePlan getFeePlan() {
		return feePlan;
	}

	/**
	 * Sets Fee Plan Entity
	 * 
	 * @param feePlan Fee Plan Entity
	 */
	public void setFeePlan(FeePlan feePlan) {
		this.feePlan = feePlan;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FeePlanCustomFieldData other = (FeePlanCustomFieldData) obj;
		// Rows with different ids, or where only one side has an id, are unequal here even if the
		// base comparison would match them.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (id != null && !id.equals(0L))
			return true;
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {
		// For example, id 5L gives 31 * 1 + 5 = 36. A null or 0 id uses the base hash instead, so
		// a row's hash can change once it gets a real id.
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
		FeePlan feePlan = (FeePlan) object;
		setFeePlan(feePlan);

	}

}
