/*
 * Stores one registration rule as a code and value string pair in registration_rules. It has no
 * @Audited, unlike its sibling entities here, so Envers keeps no history of changes to these rows.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "registration_rules")
@SequenceGenerator(name = "generator", sequenceName = "registration_rules_seq")
public class RegistrationRules extends BaseEntity {

	private String registrationRuleValue;
	private String registrationRuleCode;

	public String getRegistrationRuleValue() {
		return registrationRuleValue;
	}

	public void setRegistrationRuleValue(String registrationRuleValue) {
		this.registrationRuleValue = registrationRuleValue;
	}

	public String getRegistrationRuleCode() {
		return registrationRuleCode;
	}

	public void setRegistrationRuleCode(String registrationRuleCode) {
		this.registrationRuleCode = registrationRuleCode;
	}
}
