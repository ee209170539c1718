/*
 * Joins a business rule to a role through two lazy references stored in businessRuleId and roleId,
 * audited into busines_rule_roles_history. BusinessRule declares no collection for these rows, so
 * they are neither loaded nor cascaded through the rule and must be saved and deleted directly.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "busines_rule_roles_history")
@Entity
@Table(name = "busines_rule_roles")
@SequenceGenerator(name = "generator", sequenceName = "busines_rule_roles_seq")
public class BusinessRuleRoles extends BaseEntity{
	
	private static final long serialVersionUID = 1L;
	
	private BusinessRule businessRule;
	
	private Role role;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "businessRuleId")
	public BusinessRule getBusinessRule() {
		return businessRule;
	}

	public void setBusinessRule(BusinessRule businessRule) {
		this.businessRule = businessRule;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roleId")
	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

}
