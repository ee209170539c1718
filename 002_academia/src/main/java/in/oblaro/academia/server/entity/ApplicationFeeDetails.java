/*
 * Persists one fee charged to an application at a selection stage, with its amount, a paid flag
 * and a link to a ReceiptHeader, and Envers writes each change to application_fee_details_history.
 * The mapping annotations sit on the getters. The four lazy many-to-one links resolve to
 * Application, SelectionStage, FeeStageMaster and ReceiptHeader rows. ApplicationFeePlanDetails
 * rows split the amount by fee head. Three extra properties are marked transient, so they travel
 * with the object but are not stored.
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
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "application_fee_details_history")
@Entity
@Table(name = "application_fee_details")
@SequenceGenerator(name = "generator", sequenceName = "application_fee_details_seq")
public class ApplicationFeeDetails extends BaseEntity {
	
	private Application application;
	private FeeStageMaster feeStageMaster;
	private Double feeAmount;
	private Boolean paidStatus;
	private ReceiptHeader receiptHeader;
	private SelectionStage selectionStage;
	private Long applicationId;
	private Long feeStageHeadConfigId;
	private String receiptNo;
	
	/**
	 * Starts as an empty set, so a new instance can take plan details without a null check. The
	 * setter replaces the whole set, and passing null leaves it null.
	 */
	private Set<ApplicationFeePlanDetails> applicationFeePlanDetails = new HashSet<ApplicationFeePlanDetails>();

	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "stageId")
	public SelectionStage getSelectionStage() {
		return this.selectionStage;
	}

	public void setSelectionStage(SelectionStage selectionStage) {
		this.selectionStage = selectionStage;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationId")
	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeStageId")
	public FeeStageMaster getFeeStageMaster() {
		return feeStageMaster;
	}

	public void setFeeStageMaster(FeeStageMaster feeStageMaster) {
		this.feeStageMaster = feeStageMaster;
	}

	public Double getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(Double feeAmount) {
		this.feeAmount = feeAmount;
	}

	public Boolean getPaidStatus() {
		return paidStatus;
	}

	public void setPaidStatus(Boolean paidStatus) {
		this.paidStatus = paidStatus;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "receiptHeaderId")
	public ReceiptHeader getReceiptHeader() {
		return receiptHeader;
	}

	public void setReceiptHeader(ReceiptHeader receiptHeader) {
		this.receiptHeader = receiptHeader;
	}

	/**
	 * This is the inverse side, so the applicationFeeDetailId column is written from each child's
	 * own reference. A child added to this set must also have setApplicationFeeDetails called on
	 * it, or it is saved without a parent. CascadeType.ALL carries persist, merge and remove from
	 * this row to its plan details.
	 */
	@OneToMany(mappedBy = "applicationFeeDetails", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	public Set<ApplicationFeePlanDetails> getApplicationFeePlanDetails() {
		return this.applicationFeePlanDetails;
	}

	public void setApplicationFeePlanDetails(Set<ApplicationFeePlanDetails> applicationFeePlanDetails) {
		this.applicationFeePlanDetails = applicationFeePlanDetails;
	}
	
	/**
	 * Transient on the getter keeps applicationId out of the table. It is separate from the key
	 * held by the application association, and nothing here keeps the two in step.
	 */
	@Transient
	public Long getApplicationId() {
		return applicationId;
	}

	@Transient
	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}
	
	/**
	 * Like applicationId, this and receiptNo are never read from or written to the table. On a
	 * loaded instance they stay null until something sets them.
	 */
	@Transient
	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	@Transient
	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

	@Transient
	public String getReceiptNo() {
		return receiptNo;
	}

	@Transient
	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}
}
