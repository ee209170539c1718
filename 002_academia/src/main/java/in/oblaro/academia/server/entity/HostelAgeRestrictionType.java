/*
 * Code-value lookup that also holds an age range, audited into
 * hostel_age_restriction_type_history. Both itemCode and itemValue must be unique on create and
 * update, each failure reported as an error.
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

@Audited
@AuditTable("hostel_age_restriction_type_history")
@Entity
@Table(name = "hostel_age_restriction_type")
@SequenceGenerator(name="generator", sequenceName="aggregation_seq")
@UniqueFieldConstraint.List({
	// First constraint covers itemCode (item_code_notunique); the second covers itemValue
	// (item_value_notunique), so two rows may not share either one.
	@UniqueFieldConstraint(
			properties = {"itemCode"}, message = "item_code_notunique",
			groups = {CreateGroup.class, UpdateGroup.class},
			payload = Severity.Error.class
			),
		@UniqueFieldConstraint(
		properties = "itemValue", message = "item_value_notunique",
		groups = {CreateGroup.class, UpdateGroup.class}, 
		payload = Severity.Error.class
		)
	}
			)
public class HostelAgeRestrictionType extends CodeValueBaseEntity {

	// Long and nullable, so either bound can be left open; this class does not check minAge
	// against maxAge.
	private Long minAge;
	private Long maxAge;
	
	// Plain numeric column minAge; whether a bound includes its own value is decided by the code
	// that compares ages.
	@Column(name="minAge")
	public Long getMinAge() {
		return minAge;
	}
	public void setMinAge(Long minAge) {
		this.minAge = minAge;
	}
	@Column(name="maxAge")
	public Long getMaxAge() {
		return maxAge;
	}
	public void setMaxAge(Long maxAge) {
		this.maxAge = maxAge;
	}


	
	

}
