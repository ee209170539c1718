/*
 * Stores one registration rule for a registration term setup detail, with a mandatory flag and
 * limits on credits and module groups, including separate credit caps for regular and ABR courses.
 * Several rules may share one detail. The class only holds values; no limit is checked here.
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

@Entity
@Table(name = "term_wise_registration_rules")
@SequenceGenerator(name = "generator", sequenceName = "term_wise_registration_rules_seq")
@AuditTable(value = "term_wise_registration_rules_history")
@Audited
public class TermWiseRegistrationRules extends BaseEntity {

	private RegistrationTermSetupDetail registrationTermSetupDetail;
	/**
	 * Free text; no format is enforced here.
	 */
	private String registrationRule;
	/**
	 * Boxed flag; null is possible and is not the same as false.
	 */
	private Boolean whetherMandatory;
	/**
	 * All limits are boxed Integers: null means no value given, distinct from zero, and unboxing a
	 * null throws NullPointerException.
	 */
	private Integer maximumCredit;
	private Integer minimumCredit;
	private Integer maximumModuleGroup;
	private Integer minimumModuleGroup;
	/**
	 * These two caps are kept apart from maximumCredit; this class does not relate them to it.
	 */
	private Integer maxCreditForRegularCourses;
	private Integer maxCreditForABRCourses;

	/**
	 * The foreign key column is termWiseRegistrationId, not named after the target entity; native
	 * SQL must use that name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "termWiseRegistrationId")
	public RegistrationTermSetupDetail getRegistrationTermSetupDetail() {
		return registrationTermSetupDetail;
	}
	
	public void setRegistrationTermSetupDetail(
			RegistrationTermSetupDetail registrationTermSetupDetail) {
		this.registrationTermSetupDetail = registrationTermSetupDetail;
	}

	public String getRegistrationRule() {
		return registrationRule;
	}

	public void setRegistrationRule(String registrationRule) {
		this.registrationRule = registrationRule;
	}

	public Boolean getWhetherMandatory() {
		return whetherMandatory;
	}

	public void setWhetherMandatory(Boolean whetherMandatory) {
		this.whetherMandatory = whetherMandatory;
	}

	public Integer getMaximumCredit() {
		return maximumCredit;
	}

	public void setMaximumCredit(Integer maximumCredit) {
		this.maximumCredit = maximumCredit;
	}

	public Integer getMinimumCredit() {
		return minimumCredit;
	}

	public void setMinimumCredit(Integer minimumCredit) {
		this.minimumCredit = minimumCredit;
	}

	public Integer getMaximumModuleGroup() {
		return maximumModuleGroup;
	}

	public void setMaximumModuleGroup(Integer maximumModuleGroup) {
		this.maximumModuleGroup = maximumModuleGroup;
	}

	public Integer getMinimumModuleGroup() {
		return minimumModuleGroup;
	}

	public void setMinimumModuleGroup(Integer minimumModuleGroup) {
		this.minimumModuleGroup = minimumModuleGroup;
	}

	public Integer getMaxCreditForRegularCourses() {
		return maxCreditForRegularCourses;
	}

	public void setMaxCreditForRegularCourses(Integer maxCreditForRegularCourses) {
		this.maxCreditForRegularCourses = maxCreditForRegularCourses;
	}

	public Integer getMaxCreditForABRCourses() {
		return maxCreditForABRCourses;
	}

	public void setMaxCreditForABRCourses(Integer maxCreditForABRCourses) {
		this.maxCreditForABRCourses = maxCreditForABRCourses;
	}
	
}
