/*
 * Stores one fee-head line of an ApplicationFeeDetails: the amount for a FeeStageHeadConfiguration
 * head under a FeePlan for one ApplicationProgram. Envers audits it into
 * application_fee_plan_details_history. Each of the four references is a lazy many-to-one, so the
 * related row is fetched only when its getter is used on a managed instance.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "application_fee_plan_details_history")
@Entity
@Table(name = "application_fee_plan_details")
@SequenceGenerator(name = "generator", sequenceName = "application_fee_plan_details_seq")
public class ApplicationFeePlanDetails extends BaseEntity {
	
	private ApplicationFeeDetails applicationFeeDetails;
	private ApplicationProgram applicationProgram;
	private FeePlan feePlan;
	private FeeStageHeadConfiguration feeStageHeadConfiguration;
	private Double feeHeadAmount;

	
	/**
	 * This side owns the link, because the applicationFeeDetailId column is written from this
	 * field. It must be set for the line to appear in the parent's applicationFeePlanDetails set
	 * once reloaded.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationFeeDetailId")
	public ApplicationFeeDetails getApplicationFeeDetails() {
		return applicationFeeDetails;
	}

	public void setApplicationFeeDetails(ApplicationFeeDetails applicationFeeDetails) {
		this.applicationFeeDetails = applicationFeeDetails;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationProgramId")
	public ApplicationProgram getApplicationProgram() {
		return applicationProgram;
	}

	public void setApplicationProgram(ApplicationProgram applicationProgram) {
		this.applicationProgram = applicationProgram;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanId")
	public FeePlan getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(FeePlan feePlan) {
		this.feePlan = feePlan;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeStageHeadConfigId")
	public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
		return feeStageHeadConfiguration;
	}

	public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
		this.feeStageHeadConfiguration = feeStageHeadConfiguration;
	}

	/**
	 * A boxed Double, so a head with no amount stays null rather than becoming 0.
	 */
	@Column(name = "feeHeadAmount")
	public Double getFeeHeadAmount() {
		return feeHeadAmount;
	}

	public void setFeeHeadAmount(Double feeHeadAmount) {
		this.feeHeadAmount = feeHeadAmount;
	}
}
