/*
 * Maps a code and value entry to merchant_item_code, audited into its history table. Code and
 * value each have their own uniqueness rule for create and update. The FeeStageHeadConfiguration
 * rows that point to it can be read from a lazy set.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "merchant_item_code")
@AuditTable(value = "merchant_item_code_history")
@Audited
@SequenceGenerator(name = "generator", sequenceName = "merchant_item_code_seq")
@UniqueFieldConstraint.List({
	@UniqueFieldConstraint(properties = {
			"code" }, message = "item_code_notunique", groups = { CreateGroup.class,
					UpdateGroup.class }, payload = Severity.Error.class),
	@UniqueFieldConstraint(properties = {
			"value" }, message = "item_value_notunique", groups = { CreateGroup.class,
					UpdateGroup.class }, payload = Severity.Error.class) })
public class MerchantItemCode extends CodeValueBaseEntity {

	// Inverse side: FeeStageHeadConfiguration owns the link through merchantItemCode, so adding to
	// this set alone stores nothing. There is no cascade, so saving this entity does not save
	// those rows either.
	private Set<FeeStageHeadConfiguration> feeStageHeadConfigurations = new HashSet<FeeStageHeadConfiguration>(0);

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "merchantItemCode")
	public Set<FeeStageHeadConfiguration> getFeeStageHeadConfigurations() {
		return feeStageHeadConfigurations;
	}

	public void setFeeStageHeadConfigurations(Set<FeeStageHeadConfiguration> feeStageHeadConfigurations) {
		this.feeStageHeadConfigurations = feeStageHeadConfigurations;
	}

}
