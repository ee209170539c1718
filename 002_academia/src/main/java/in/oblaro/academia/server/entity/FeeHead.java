package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;
import in.oblaro.academia.server.servicerequest.entity.FeeRequest;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * FeeHead.java Entity to store various Fee Heads that are used across fee
 * module
 *
 */
@Audited
@AuditTable("fee_heads_history")
@Entity
@Table(name = "fee_heads")
@SequenceGenerator(name = "generator", sequenceName = "fee_heads_seq")
@UniqueFieldConstraint.List({
		// Validation rejects a second fee head with the same feeHeadName on both create and
		// update, reporting feeHeadName_notunique as an error. The column mapping itself declares
		// no unique constraint.
		@UniqueFieldConstraint(properties = { "feeHeadName" }, message = "feeHeadName_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) })
public class FeeHead extends BaseEntity {

	// Fixed serialization id. Changing it makes previously serialized instances incompatible.
	private static final long serialVersionUID = 1L;
	/**
	 * Name of the fee head
	 */
	private String feeHeadName;
	/*
	 * Status of the fee head
	 */
	private Boolean feeHeadStatus;

	/*
	 * Boolean which identifies the fee head whether it is late fee head or not
	 */
	private Boolean whetherLateFeeHead;

	/*
	 * Boolean which identifies the fee head whether it is discount fee head or
	 * not
	 */
	private Boolean whetherDiscountFeeHead;

	/*
	 * Boolean which identifies the normal fee head
	 */
	private Boolean whetherNormalFeeHead;

	/*
	 * Boolean which identifies the fee is depends on another fee head both will
	 * be added in the bill and calculation will be done on the parent fee head
	 */
	private Boolean whetherDependentFeeHead;
	
	/*
	 * Boolean which identifies the parent fee head
	 */
	private Boolean whetherParentFeeHead;

	/*
	 * Boolean which identifies that this fee should have separate page(Printing
	 * Priority). If it is separate page then printing priority will be given.
	 * If it is Grouped then printing will be on same sheet and Grouped by child
	 * and parent.
	 */
	private Boolean priorityToPrint;
	
	/*
	 * Boolean which identifies that fee head is used to calculate the daily basis fees
	 * like Mess fees, Transport fees, staying fees.
	 */
	private Boolean whetherDailyCalculationFeeHead;
	
	/*
	 * Boolean which identifies the tuition fee head
	 */
	private Boolean whetherTuitionFeeHead;

	/**
	 * The list of fee requests for this fee head
	 */
	private Set<FeeRequest> feeRequests = new HashSet<>(0);
	/**
	 * The list of fee stage head configurations associated with this fee head
	 */
	private Set<FeeStageHeadConfiguration> feeStageHeadConfigurations = new HashSet<>(0);

	/**
	 * The list of config control head details associated with this fee head
	 */
	private Set<ConfigControlHeadDetail> configControlHeadDetails = new HashSet<>(0);

	/**
	 * The list of configuration control head plans associated with this fee head
	 */
	private Set<ConfigurationControlHeadPlan> configurationControlHeadPlans = new HashSet<>(0);

	/**
	 * The list of latefee's for the fee head
	 */
	private Set<LateFee> lateFeeHeads = new HashSet<LateFee>(0);

	/**
	 * The list of dependant head configurations in which this fee head is the dependant head
	 */
	private Set<FeeDependantHeadConfig> feeDependantHeadConfig = new HashSet<>(0);

	/**
	 * @return the feeHeadName
	 */
	@Column(name = "feeHeadName", length = 35)
	public String getFeeHeadName() {
		// Names longer than 35 characters will not fit the column. Uniqueness is checked by the
		// class-level constraint, not here.
		return feeHeadName;
	}

	/**
	 * @param feeHeadName the feeHeadName to set
	 */
	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	/**
	 * @return the feeHeadStatus
	 */
	@Column(name = "feeHeadStatus", nullable = false)
	public Boolean getFeeHeadStatus() {
		// Every boolean flag column in this entity is NOT NULL and none has a Java default. Each
		// flag must therefore be set before the first flush.
		return feeHeadStatus;
	}

	/**
	 * @param feeHeadStatus the feeHeadStatus to set
	 */
	public void setFeeHeadStatus(Boolean feeHeadStatus) {
		this.feeHeadStatus = feeHeadStatus;
	}

	/**
	 * @return the whetherLateFeeHead
	 */
	@Column(name = "whetherLateFeeHead", nullable = false)
	public Boolean getWhetherLateFeeHead() {
		return whetherLateFeeHead;
	}

	/**
	 * @param whetherLateFeeHead the whetherLateFeeHead to set
	 */
	public void setWhetherLateFeeHead(Boolean whetherLateFeeHead) {
		this.whetherLateFeeHead = whetherLateFeeHead;
	}

	/**
	 * @return the whetherDiscountFeeHead
	 */
	@Column(name = "whetherDiscountFeeHead", nullable = false)
	public Boolean getWhetherDiscountFeeHead() {
		return whetherDiscountFeeHead;
	}

	/**
	 * @param whetherDiscountFeeHead the whetherDiscountFeeHead to set
	 */
	public void setWhetherDiscountFeeHead(Boolean whetherDiscountFeeHead) {
		this.whetherDiscountFeeHead = whetherDiscountFeeHead;
	}

	/**
	 * @return the whetherNormalFeeHead
	 */
	@Column(name = "whetherNormalFeeHead", nullable = false)
	public Boolean getWhetherNormalFeeHead() {
		return whetherNormalFeeHead;
	}

	/**
	 * @param whetherNormalFeeHead the whetherNormalFeeHead to set
	 */
	public void setWhetherNormalFeeHead(Boolean whetherNormalFeeHead) {
		this.whetherNormalFeeHead = whetherNormalFeeHead;
	}

	/**
	 * @return the whetherDependentFeeHead
	 */
	@Column(name = "whetherDependentFeeHead", nullable = false)
	public Boolean getWhetherDependentFeeHead() {
		// The parent side is flagged separately by whetherParentFeeHead. Nothing here stops both
		// flags from being true at once.
		return whetherDependentFeeHead;
	}

	/**
	 * @param whetherDependentFeeHead the whetherDependentFeeHead to set
	 */
	public void setWhetherDependentFeeHead(Boolean whetherDependentFeeHead) {
		this.whetherDependentFeeHead = whetherDependentFeeHead;
	}

	/**
	 * @return the feeRequests
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeHead")
	public Set<FeeRequest> getFeeRequests() {
		// Each collection getter here is a lazy, inverse side mapped by feeHead on the child
		// entity. The child's feeHead must be set for a link to be stored, and reading a set needs
		// an open session.
		return feeRequests;
	}

	/**
	 * @param feeRequests the feeRequests to set
	 */
	public void setFeeRequests(Set<FeeRequest> feeRequests) {
		this.feeRequests = feeRequests;
	}

	/**
	 * @return the feeStageHeadConfigurations
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeHead")
	public Set<FeeStageHeadConfiguration> getFeeStageHeadConfigurations() {
		return feeStageHeadConfigurations;
	}

	/**
	 * @param feeStageHeadConfigurations the feeStageHeadConfigurations to set
	 */
	public void setFeeStageHeadConfigurations(Set<FeeStageHeadConfiguration> feeStageHeadConfigurations) {
		this.feeStageHeadConfigurations = feeStageHeadConfigurations;
	}

	/**
	 * @return the configControlHeadDetails
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeHead")
	public Set<ConfigControlHeadDetail> getConfigControlHeadDetails() {
		return configControlHeadDetails;
	}

	/**
	 * @param configControlHeadDetails the configControlHeadDetails to set
	 */
	public void setConfigControlHeadDetails(Set<ConfigControlHeadDetail> configControlHeadDetails) {
		this.configControlHeadDetails = configControlHeadDetails;
	}

	/**
	 * @return the configurationControlHeadPlans
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeHead")
	public Set<ConfigurationControlHeadPlan> getConfigurationControlHeadPlans() {
		return configurationControlHeadPlans;
	}

	/**
	 * @param configurationControlHeadPlans the configurationControlHeadPlans to set
	 */
	public void setConfigurationControlHeadPlans(Set<ConfigurationControlHeadPlan> configurationControlHeadPlans) {
		this.configurationControlHeadPlans = configurationControlHeadPlans;
	}

	/**
	 * @return the lateFeeHeads
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "feeHead")
	public Set<LateFee> getLateFeeHeads() {
		return lateFeeHeads;
	}

	/**
	 * @param lateFeeHeads the lateFeeHeads to set
	 */
	public void setLateFeeHeads(Set<LateFee> lateFeeHeads) {
		this.lateFeeHeads = lateFeeHeads;
	}

	// Mapped by dependantFeeHead, not feeHead, so this lists the configs in which this head is the
	// dependant one.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "dependantFeeHead")
	public Set<FeeDependantHeadConfig> getFeeDependantHeadConfig() {
		return feeDependantHeadConfig;
	}

	public void setFeeDependantHeadConfig(Set<FeeDependantHeadConfig> feeDependantHeadConfig) {
		this.feeDependantHeadConfig = feeDependantHeadConfig;
	}

	/**
	 * @return the whetherParentFeeHead
	 */
	@Column(name = "whetherParentFeeHead", nullable = false)
	public Boolean getWhetherParentFeeHead() {
		return whetherParentFeeHead;
	}

	/**
	 * @param whetherParentFeeHead the whetherParentFeeHead to set
	 */
	public void setWhetherParentFeeHead(Boolean whetherParentFeeHead) {
		this.whetherParentFeeHead = whetherParentFeeHead;
	}

	/**
	 * @return the priorityToPrint
	 */
	@Column(name = "priorityToPrint", nullable = false)
	public Boolean getPriorityToPrint() {
		// Per the field comment, true prints this fee on its own page with priority, and false
		// groups it with its parent and child heads on one sheet.
		return priorityToPrint;
	}

	/**
	 * @param priorityToPrint the priorityToPrint to set
	 */
	public void setPriorityToPrint(Boolean priorityToPrint) {
		this.priorityToPrint = priorityToPrint;
	}

	/**
	 * @return the whetherDailyCalculationFeeHead
	 */
	@Column(name = "whetherDailyCalculationFeeHead", nullable = false)
	public Boolean getWhetherDailyCalculationFeeHead() {
		return whetherDailyCalculationFeeHead;
	}

	/**
	 * @param whetherDailyCalculationFeeHead the whetherDailyCalculationFeeHead to set
	 */
	public void setWhetherDailyCalculationFeeHead(Boolean whetherDailyCalculationFeeHead) {
		this.whetherDailyCalculationFeeHead = whetherDailyCalculationFeeHead;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// Static, so it is not picked up as a persistent property under getter-based mapping.
		return serialVersionUID;
	}

	/**
	 * @return the whetherTuitionFeeHead
	 */
	@Column(name = "whetherTuitionFeeHead", nullable = false)
	public Boolean getWhetherTuitionFeeHead() {
		return whetherTuitionFeeHead;
	}

	/**
	 * @param whetherTuitionFeeHead the whetherTuitionFeeHead to set
	 */
	public void setWhetherTuitionFeeHead(Boolean whetherTuitionFeeHead) {
		this.whetherTuitionFeeHead = whetherTuitionFeeHead;
	}
}
