/*
 * Persists a business rule: a code, a name, two flags, an optional role and six child collections
 * that point back at it. Each child set is the inverse side of a many-to-one named businessRule on
 * the child entity, so the rule row itself stores only the role foreign key. Envers records every
 * change in business_rule_history, and ids come from business_rule_seq, registered under the name
 * generator. Conditions follow the rule through every persistence operation, while the five
 * mapping collections are only deleted with it.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "business_rule_history")
@Entity
@Table(name = "business_rule")
@SequenceGenerator(name = "generator", sequenceName = "business_rule_seq")
public class BusinessRule extends BaseEntity {

	/**
	 * Kept fixed at 1 so serialized instances stay compatible across rebuilds as long as the field
	 * layout is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String codeValue;

	private String nameValue;

	/**
	 * Both flags start false, so a rule saved without calling their setters is stored as inactive
	 * and unapproved.
	 */
	private boolean businessRuleStatus = false;

	private boolean approvalStatus = false;

	private Role role;
	
	/**
	 * Every collection starts as an empty set rather than null, so callers can add to it on a new
	 * rule, though a setter can still replace it with null.
	 */
	private Set<BusinessRuleConditions> businessRuleConditions = new HashSet<>(0);

	private Set<BusinessRuleCommitteMapping> businessRuleCommitteeMapping = new HashSet<>(0);

	private Set<BusinessRuleHostelMapping> businessRuleHostelMapping = new HashSet<>(0);

	private Set<BusinessRulePeriodMapping> businessRulePeriodMapping = new HashSet<>(0);

	private Set<BusinessRuleScholarshipMapping> businessRuleScholarshipMapping = new HashSet<>(0);
	
	private Set<BusinessRuleCourseMapping> businessRuleCourseMapping = new HashSet<>(0);

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public String getNameValue() {
		return nameValue;
	}

	public void setNameValue(String nameValue) {
		this.nameValue = nameValue;
	}

	public boolean isBusinessRuleStatus() {
		return businessRuleStatus;
	}

	public void setBusinessRuleStatus(boolean businessRuleStatus) {
		this.businessRuleStatus = businessRuleStatus;
	}

	/**
	 * The role is read lazily from the roleId column, so touching it after the session has closed
	 * can fail to initialize the proxy.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roleId")
	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	/**
	 * mappedBy makes the condition side own the foreign key, so adding a condition here is not
	 * enough: its setBusinessRule must also point at this rule or its businessRuleId column stays
	 * empty. CascadeType.ALL means saving, merging or deleting the rule does the same to its
	 * conditions.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "businessRule",cascade = CascadeType.ALL)
	public Set<BusinessRuleConditions> getBusinessRuleConditions() {
		return businessRuleConditions;
	}

	public void setBusinessRuleConditions(Set<BusinessRuleConditions> businessRuleConditions) {
		this.businessRuleConditions = businessRuleConditions;
	}

	public boolean isApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(boolean approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	/**
	 * Only REMOVE cascades here: deleting the rule deletes these mapping rows, but new mappings
	 * must be persisted on their own. The same holds for the hostel, period, scholarship and
	 * course sets below.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "businessRule",cascade = CascadeType.REMOVE)
	public Set<BusinessRuleCommitteMapping> getBusinessRuleCommitteeMapping() {
		return businessRuleCommitteeMapping;
	}

	public void setBusinessRuleCommitteeMapping(Set<BusinessRuleCommitteMapping> businessRuleCommitteeMapping) {
		this.businessRuleCommitteeMapping = businessRuleCommitteeMapping;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "businessRule",cascade = CascadeType.REMOVE)
	public Set<BusinessRuleHostelMapping> getBusinessRuleHostelMapping() {
		return businessRuleHostelMapping;
	}

	public void setBusinessRuleHostelMapping(Set<BusinessRuleHostelMapping> businessRuleHostelMapping) {
		this.businessRuleHostelMapping = businessRuleHostelMapping;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "businessRule",cascade = CascadeType.REMOVE)
	public Set<BusinessRulePeriodMapping> getBusinessRulePeriodMapping() {
		return businessRulePeriodMapping;
	}

	public void setBusinessRulePeriodMapping(Set<BusinessRulePeriodMapping> businessRulePeriodMapping) {
		this.businessRulePeriodMapping = businessRulePeriodMapping;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "businessRule",cascade = CascadeType.REMOVE)
	public Set<BusinessRuleScholarshipMapping> getBusinessRuleScholarshipMapping() {
		return businessRuleScholarshipMapping;
	}

	public void setBusinessRuleScholarshipMapping(Set<BusinessRuleScholarshipMapping> businessRuleScholarshipMapping) {
		this.businessRuleScholarshipMapping = businessRuleScholarshipMapping;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "businessRule",cascade = CascadeType.REMOVE)
	public Set<BusinessRuleCourseMapping> getBusinessRuleCourseMapping() {
		return businessRuleCourseMapping;
	}

	public void setBusinessRuleCourseMapping(Set<BusinessRuleCourseMapping> businessRuleCourseMapping) {
		this.businessRuleCourseMapping = businessRuleCourseMapping;
	}

}
