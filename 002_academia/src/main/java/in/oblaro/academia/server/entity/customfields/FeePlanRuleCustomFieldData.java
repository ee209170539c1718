/*
 * Stores custom field values for a fee plan rule, with Envers keeping revisions in a separate
 * history table. Ids come from the sequence named in the annotation. Once the inherited id is
 * non-zero it alone decides equals and hashCode. Until then the comparison goes to the superclass.
 * The rule is linked through its setter or through setParent, which casts an untyped object.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.CustomFieldDataBaseEntity;
import in.oblaro.academia.server.entity.FeePlanRule;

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
 * Custom Field Data Entity for fee plan rule
 *
 */
@Audited
@AuditTable("fee_plan_rules_cf_data_history")
@Entity
@Table(name = "fee_plan_rules_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "fee_plan_cf_data_seq")
public class FeePlanRuleCustomFieldData extends CustomFieldDataBaseEntity {

	/**
	 * Fee Plan Rule entity
	 */
	private FeePlanRule feePlanRule;

	/**
	 * Returns Fee plan rule entity
	 * 
	 * @return Fee Plan Rule entity
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanRuleId")
	public FeePlanRule getFeePlanRule() {
		return feePlanRule;
	}

	/**
	 * Sets Fee Plan Rule Entity
	 * 
	 * @param feePlanRule Fee Plan rule entity
	 */
	public void setFeePlanRule(FeePlanRule feePlanRule) {
		this.feePlanRule = feePlanRule;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FeePlanRuleCustomFieldData other = (FeePlanRuleCustomFieldData) obj;
		// Both ids must be null, or both equal, before anything else is considered. A mismatch
		// returns false straight away.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		// A saved row, with an id neither null nor 0, is settled by the id match above. Two
		// unsaved rows are compared by the base class.
		if (id != null && !id.equals(0L))
			return true;
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {
		// hashCode is final, so subclasses keep this rule. For example, id 7L hashes to 31 + 7 =
		// 38, while null or 0 takes the base hash.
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
		// A wrong argument type throws ClassCastException, and null clears the rule link.
		FeePlanRule feePlanRule = (FeePlanRule) object;
		setFeePlanRule(feePlanRule);

	}

}
