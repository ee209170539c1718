/*
 * Persists one stage of a fee plan rule as an audited JPA entity in fee_plan_rule_stage, with
 * history kept in fee_plan_rule_stage_history. Each stage row holds the feePlanRuleId,
 * selectionStageId and stageId foreign keys, tying a FeePlanRule to a SelectionStage and a
 * FeeStageMaster, and carries billing flags. Head configurations are saved and removed with the
 * stage through cascading. Control plan details, hostel room types and scholarship setups only
 * point back to it and are saved separately.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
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
@AuditTable("fee_plan_rule_stage_history")
@Entity
@Table(name = "fee_plan_rule_stage")
@SequenceGenerator(name = "generator", sequenceName = "fee_plan_rule_stage_seq")
public class FeePlanRuleStage extends BaseEntity {

	private FeePlanRule feePlanRule;
	private SelectionStage selectionStage;
	private FeeStageMaster feePlanStage;
	/**
	 * Single character column. This mapping places no restriction on which characters are allowed.
	 */
	private Character status;
	private Boolean whetherSingleBillForMultiSponsors;
	private Boolean whetherSingleInstrumentForMultiHeads;
	private Boolean whetherGenerateBillForPaymentSchedule;
	private Boolean whetherGenerateBillAtStudentCourseEnrollment;
	private Integer noOfCourses;
	/**
	 * As in FeePlanRule, collections start as empty sets so a new stage can be filled before it is
	 * saved.
	 */
	private Set<ConfigurationControlPlanDetail> configurationControlPlanDetails = new HashSet<ConfigurationControlPlanDetail>(0);
	private Set<FeeStageHeadConfiguration> feeStageHeadConfigurationsForFeePlanRuleStageId = new HashSet<FeeStageHeadConfiguration>(0);
	private Set<HostelRoomType> hostelRoomTypes = new HashSet<HostelRoomType>(0);
	private Boolean whetherConsiderRegAdminDateForDueDate;
	private Boolean whetherGeneratebillsForStdLateAdm;
	private Set<ScholarshipAccountingSetup> scholarshipAccountingSetup = new HashSet<ScholarshipAccountingSetup>(0);

	/**
	 * JPA calls this no-argument constructor to build instances when reading rows.
	 */
	public FeePlanRuleStage() {
	}

	/**
	 * No mapping annotation is placed here, so JPA default rules map noOfCourses by its property
	 * name.
	 */
	public Integer getNoOfCourses() {
		return noOfCourses;
	}
	public void setNoOfCourses(Integer noOfCourses) {
		this.noOfCourses = noOfCourses;
	}

	@Column(name = "whetherGenerateBillForPaymentSchedule")
	public Boolean getWhetherGenerateBillForPaymentSchedule() {
		return whetherGenerateBillForPaymentSchedule;
	}


	public void setWhetherGenerateBillForPaymentSchedule(Boolean whetherGenerateBillForPaymentSchedule) {
	this.whetherGenerateBillForPaymentSchedule = whetherGenerateBillForPaymentSchedule;
	}


	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "selectionStageId")
	public SelectionStage getSelectionStage() {
		return this.selectionStage;
	}

	public void setSelectionStage(SelectionStage selectionStage) {
		this.selectionStage = selectionStage;
	}


	/**
	 * This is the owning side of FeePlanRule.getFeePlanRuleStages: this reference, not the rule's
	 * set, writes feePlanRuleId. It is eager, so loading a stage also loads its rule, and through
	 * that rule's own eager mappings, its FeePlan and custom field values.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "feePlanRuleId")	
	public FeePlanRule getFeePlanRule() {
		return this.feePlanRule;
	}

	public void setFeePlanRule(FeePlanRule feePlanRule) {
		this.feePlanRule = feePlanRule;
	}

	/**
	 * The property is named feePlanStage but holds a FeeStageMaster, joined through the stageId
	 * column. Lazy, so it is read only on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "stageId")		
	public FeeStageMaster getFeePlanStage() {
		return this.feePlanStage;
	}

	public void setFeePlanStage(FeeStageMaster feeStageMaster) {
		this.feePlanStage = feeStageMaster;
	}

	@Column(name = "status", length = 1)
	public Character getStatus() {
		return this.status;
	}

	public void setStatus(Character status) {
		this.status = status;
	}

	/**
	 * Declared not null in the mapping, so callers must set this flag before the stage is saved.
	 */
	@Column(name = "whetherSingleBillForMultiSponsors", nullable = false)
	public Boolean getWhetherSingleBillForMultiSponsors() {
		return this.whetherSingleBillForMultiSponsors;
	}

	public void setWhetherSingleBillForMultiSponsors(Boolean whetherSingleBillForMultiSponsors) {
		this.whetherSingleBillForMultiSponsors = whetherSingleBillForMultiSponsors;
	}

	/**
	 * Also declared not null, so it must be set before saving, like the sponsor flag above.
	 */
	@Column(name = "whetherSingleInstrumentForMultiHeads", nullable = false)
	public Boolean getWhetherSingleInstrumentForMultiHeads() {
		return this.whetherSingleInstrumentForMultiHeads;
	}

	public void setWhetherSingleInstrumentForMultiHeads(Boolean whetherSingleInstrumentForMultiHeads) {
		this.whetherSingleInstrumentForMultiHeads = whetherSingleInstrumentForMultiHeads;
	}

	/**
	 * This is the inverse side and has no cascade. Control plan details link through their
	 * feePlanRuleStage reference and are saved and deleted on their own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlanRuleStage")
	public Set<ConfigurationControlPlanDetail> getConfigurationControlPlanDetails() {
		return this.configurationControlPlanDetails;
	}

	public void setConfigurationControlPlanDetails(Set<ConfigurationControlPlanDetail> configurationControlPlanDetails) {
		this.configurationControlPlanDetails = configurationControlPlanDetails;
	}

	/**
	 * Head configurations follow the stage through every JPA operation. Their link is the
	 * feePlanRuleStageByFeePlanRuleStageId reference, which must point at this stage.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlanRuleStageByFeePlanRuleStageId", cascade=CascadeType.ALL)
	public Set<FeeStageHeadConfiguration> getFeeStageHeadConfigurationsForFeePlanRuleStageId() {
		return this.feeStageHeadConfigurationsForFeePlanRuleStageId;
	}

	
	public void setFeeStageHeadConfigurationsForFeePlanRuleStageId(
			Set<FeeStageHeadConfiguration> feeStageHeadConfigurationsForFeePlanRuleStageId) {
		this.feeStageHeadConfigurationsForFeePlanRuleStageId = feeStageHeadConfigurationsForFeePlanRuleStageId;
	}

	/**
	 * Hostel room types link through their own feePlanRuleStage reference. Changing this set alone
	 * writes nothing to the database.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlanRuleStage")
	public Set<HostelRoomType> getHostelRoomTypes() {
		return this.hostelRoomTypes;
	}

	public void setHostelRoomTypes(Set<HostelRoomType> hostelRoomTypes) {
		this.hostelRoomTypes = hostelRoomTypes;
	}

	/**
	 * @return the whetherGenerateBillAtStudentCourseEnrollment
	 */
	public Boolean getWhetherGenerateBillAtStudentCourseEnrollment() {
		return whetherGenerateBillAtStudentCourseEnrollment;
	}

	/**
	 * @param whetherGenerateBillAtStudentCourseEnrollment the
	 * whetherGenerateBillAtStudentCourseEnrollment to set
	 */
	@Column(name = "whetherGeneratebillAtStudentCourseEnrollment", nullable = false)
	public void setWhetherGenerateBillAtStudentCourseEnrollment(Boolean whetherGenerateBillAtStudentCourseEnrollment) {
		this.whetherGenerateBillAtStudentCourseEnrollment = whetherGenerateBillAtStudentCourseEnrollment;
	}

	/**
	 * @return the whetherConsiderRegAdminDateForDueDate
	 */
	public Boolean getWhetherConsiderRegAdminDateForDueDate() {
		return whetherConsiderRegAdminDateForDueDate;
	}

	/**
	 * @param whetherConsiderRegAdminDateForDueDate
	 * the whetherConsiderRegAdminDateForDueDate to set
	 */
	@Column(name = "whetherConsiderRegAdminDateForDueDate", nullable = false)
	public void setWhetherConsiderRegAdminDateForDueDate(Boolean whetherConsiderRegAdminDateForDueDate) {
		this.whetherConsiderRegAdminDateForDueDate = whetherConsiderRegAdminDateForDueDate;
	}
	@Column(name = "whetherGeneratebillsForStdLateAdm")
	public Boolean getWhetherGeneratebillsForStdLateAdm() {
		return whetherGeneratebillsForStdLateAdm;
	}

	public void setWhetherGeneratebillsForStdLateAdm(
			Boolean whetherGeneratebillsForStdLateAdm) {
		this.whetherGeneratebillsForStdLateAdm = whetherGeneratebillsForStdLateAdm;
	}	
	
	/**
	 * Joined through ScholarshipAccountingSetup.feePlanRuleStage, next to FeePlanRule's set joined
	 * through feePlanRule.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlanRuleStage")
	public Set<ScholarshipAccountingSetup> getScholarshipAccountingSetup() {
		return scholarshipAccountingSetup;
	}
	public void setScholarshipAccountingSetup(Set<ScholarshipAccountingSetup> scholarshipAccountingSetup) {
		this.scholarshipAccountingSetup = scholarshipAccountingSetup;
	}	
}
