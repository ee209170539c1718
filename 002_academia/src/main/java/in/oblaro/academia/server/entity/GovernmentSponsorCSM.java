/*
 * GovernmentSponsorCSM is a code/value lookup entity that adds an active flag and an ordering
 * number to CodeValueBaseEntity. The code and the value must each be unique on create and update.
 * Changes are audited into government_sponsor_csm_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "government_sponsor_csm")
@SequenceGenerator(name = "generator", sequenceName = "government_sponsor_csm_seq")
@AuditTable("government_sponsor_csm_history")
@Audited
@UniqueFieldConstraint.List({
	    // These checks name the properties code and value, while GenderCSM's checks name itemCode
	    // and itemValue. Each name must match a property the validator can read on this class.
	    @UniqueFieldConstraint(properties = "code", message = "item_code_notunique", groups = {CreateGroup.class, UpdateGroup.class},
	            payload = Severity.Error.class),
	    @UniqueFieldConstraint(properties = "value", message = "item_value_notunique", groups = {CreateGroup.class, UpdateGroup.class},
	            payload = Severity.Error.class)
	})
public class GovernmentSponsorCSM extends CodeValueBaseEntity {

	// A new sponsor is active by default. Setting the flag to false or null replaces that default.
	private Boolean governmentSponsorActive = true;
	// sequenceNo has no default, so entries not yet numbered hold null, and any ordering by it
	// must allow for null values.
	private Integer sequenceNo;

	@Column(name = "governmentSponsorActive")
	public Boolean getGovernmentSponsorActive() {
		return governmentSponsorActive;
	}

	public void setGovernmentSponsorActive(Boolean governmentSponsorActive) {
		this.governmentSponsorActive = governmentSponsorActive;
	}
	
	@Column(name = "sequenceNo")
	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}
}
