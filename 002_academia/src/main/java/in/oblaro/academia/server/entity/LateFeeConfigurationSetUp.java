/*
 * Holds one late-fee amount configured for a combination of term-wise course registration, fee
 * plan type, fee plan, fee stage and fee plan rule, along with an active flag. Rows go to
 * late_fee_configuration_setup, and Envers keeps history in late_fee_configuration_setup_history.
 * Ids come from the sequence named in the generator annotation.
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
@AuditTable("late_fee_configuration_setup_history")
@Entity
@Table(name = "late_fee_configuration_setup")
@SequenceGenerator(name = "generator" , sequenceName = "term_wise_course_registration_seq")

public class LateFeeConfigurationSetUp extends BaseEntity {
	
	/**
	 * All five references are lazy many-to-one links with no nullable flag, so any of them may be
	 * left null, and each is loaded on first access in an open session.
	 */
	private TermwiseCourseRegistration termwiseCourseRegistration;
	private FeePlanType feePlanType;
	private FeePlan feePlan;
	private FeeStageMaster feeStageMaster;
	private FeePlanRule feePlanRule;
	private Double amount;
	/**
	 * Starts false, so a new configuration is inactive until set; the setter accepts null, which
	 * is then stored as NULL.
	 */
	private Boolean whetherActive = false;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name ="termwiseCourseRegistrationId")
	public TermwiseCourseRegistration getTermwiseCourseRegistration() {
		return termwiseCourseRegistration;
	}
	
	public void setTermwiseCourseRegistration(TermwiseCourseRegistration termwiseCourseRegistration) {
		this.termwiseCourseRegistration = termwiseCourseRegistration;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name ="feePlanType")
	public FeePlanType getFeePlanType() {
		return feePlanType;
	}
	
	public void setFeePlanType(FeePlanType feePlanType) {
		this.feePlanType = feePlanType;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name ="feePlanId")
	public FeePlan getFeePlan() {
		return feePlan;
	}
	
	public void setFeePlan(FeePlan feePlan) {
		this.feePlan = feePlan;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name ="feeStageMasterId")
	public FeeStageMaster getFeeStageMaster() {
		return feeStageMaster;
	}
	
	public void setFeeStageMaster(FeeStageMaster feeStageMaster) {
		this.feeStageMaster = feeStageMaster;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name ="feePlanRuleId")
	public FeePlanRule getFeePlanRule() {
		return feePlanRule;
	}
	
	public void setFeePlanRule(FeePlanRule feePlanRule) {
		this.feePlanRule = feePlanRule;
	}

	/**
	 * Unannotated, so amount and whetherActive map to columns of the same names.
	 */
	public Double getAmount() {
		return amount;
	}
	
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	
	public Boolean getWhetherActive() {
		return whetherActive;
	}
	
	public void setWhetherActive(Boolean whetherActive) {
		this.whetherActive = whetherActive;
	}

}
