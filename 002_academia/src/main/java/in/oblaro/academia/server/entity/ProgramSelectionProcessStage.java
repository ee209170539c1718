/*
 * Maps one audited stage of a ProgramSelectionProcess: the SelectionProcessStage it applies, a
 * date window, seat limits, entry and exit rule text, an approver, a status, fee settings, a batch
 * slot and a DroolBatchMapping link. It is the child in the process's stage set and holds the
 * foreign key back to the process. It is also the parent of a set of
 * ProgramSelectionProcesStageQuota rows that follow it through every cascade. Accessors only store
 * and return values; no method checks or derives them.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.SelectionStageStatusEnum;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "program_slctn_process_stages_history")
@Entity
@Table(name = "program_slctn_process_stages")
@SequenceGenerator(name = "generator", sequenceName = "program_slctn_process_stages_seq")
public class ProgramSelectionProcessStage extends VersionableEntity {

	private SelectionProcessStage selectionProcessStage;
	private ProgramSelectionProcess programSelectionProcess;
	private Date startDate;
	private Date endDate;
	private Integer minSeat;
	private Integer maxSeat;
	private String entryRule;
	private String entryRuleDescription;
	private String exitRule;
	private String exitRuleDescription;
	private User approverAuthority;
	private SelectionStageStatusEnum currentStatus;
	/**
	 * A primitive, so it defaults to false and can never be null, unlike the Boolean flags.
	 */
	private boolean whetherFinalStage;
	/**
	 * Starts empty, so quotas can be added to a fresh stage without a null check.
	 */
	private Set<ProgramSelectionProcesStageQuota> programSelectionProcesStageQuotas = new HashSet<ProgramSelectionProcesStageQuota>(
			0);
	/**
	 * Both fee flags start at false. stageFeeAmount, the three fee links, batchSlot and
	 * droolBatchMapping have no default and stay null until set.
	 */
	private Boolean whetherFeePlanApplicable = false;
	private Boolean whetherFeePlanByPass = false;
	private Double stageFeeAmount;
	private FeePlan feePlan;
	private FeePlanRule feePlanRule;
	private FeePlanRuleStage feePlanRuleStage;
	private Integer batchSlot;
	private DroolBatchMapping droolBatchMapping;
	private Boolean markEligibilityValidation = false;
	
	/**
	 * A one-to-one link whose join column is on this table, so each stage row holds the key of its
	 * SelectionProcessStage.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "selectionProcessStageId")
	public SelectionProcessStage getSelectionProcessStage() {
		return selectionProcessStage;
	}

	public void setSelectionProcessStage(SelectionProcessStage selectionProcessStage) {
		this.selectionProcessStage = selectionProcessStage;
	}

	/**
	 * The join column is non-null, so the process must be set before insert. Setting this property
	 * is what places the row in the parent's stage set once it is reloaded.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programSelectionProcessId", nullable = false)
	public ProgramSelectionProcess getProgramSelectionProcess() {
		return programSelectionProcess;
	}

	public void setProgramSelectionProcess(ProgramSelectionProcess programSelectionProcess) {
		this.programSelectionProcess = programSelectionProcess;
	}

	/**
	 * The DATE temporal type keeps only the calendar day, so any time of day on the Date is
	 * dropped when stored.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "startDate", length = 10)
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	@Temporal(TemporalType.DATE)
	@Column(name = "endDate", length = 10)
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * Nullable integer. The class keeps no relation between minSeat and maxSeat.
	 */
	@Column(name = "minSeat")
	public Integer getMinSeat() {
		return minSeat;
	}

	public void setMinSeat(Integer minSeat) {
		this.minSeat = minSeat;
	}

	@Column(name = "maxSeat")
	public Integer getMaxSeat() {
		return maxSeat;
	}

	public void setMaxSeat(Integer maxSeat) {
		this.maxSeat = maxSeat;
	}

	@Column(name = "entryRule")
	public String getEntryRule() {
		return entryRule;
	}

	public void setEntryRule(String entryRule) {
		this.entryRule = entryRule;
	}

	@Column(name = "entryRuleDescription")
	public String getEntryRuleDescription() {
		return entryRuleDescription;
	}

	public void setEntryRuleDescription(String entryRuleDescription) {
		this.entryRuleDescription = entryRuleDescription;
	}

	@Column(name = "exitRule")
	public String getExitRule() {
		return exitRule;
	}

	public void setExitRule(String exitRule) {
		this.exitRule = exitRule;
	}

	@Column(name = "exitRuleDescription")
	public String getExitRuleDescription() {
		return exitRuleDescription;
	}

	public void setExitRuleDescription(String exitRuleDescription) {
		this.exitRuleDescription = exitRuleDescription;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approverAuthority")
	public User getApproverAuthority() {
		return approverAuthority;
	}

	public void setApproverAuthority(User approverAuthority) {
		this.approverAuthority = approverAuthority;
	}

	/**
	 * Stored as the constant's name in up to 50 characters, so renaming a SelectionStageStatusEnum
	 * constant breaks reads of existing rows.
	 */
	@Column(name = "currentStatus", length = 50)
    @Enumerated(EnumType.STRING)
	public SelectionStageStatusEnum getCurrentStatus() {
		return currentStatus;
	}
	
	/**
	 * The mapping for droolBatchMapping sits on this getter, while its setter appears further
	 * down, after batchSlot.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "droolBatchMappingId")
	public DroolBatchMapping getDroolBatchMapping() {
		return droolBatchMapping;
	}

	public void setCurrentStatus(SelectionStageStatusEnum currentStatus) {
		this.currentStatus = currentStatus;
	}

	/**
	 * Named get rather than is, and it carries no mapping annotation, so any column it gets
	 * follows JPA defaults.
	 */
	public boolean getWhetherFinalStage() {
		return whetherFinalStage;
	}

	public void setWhetherFinalStage(boolean whetherFinalStage) {
		this.whetherFinalStage = whetherFinalStage;
	}

	/**
	 * CascadeType.ALL with orphanRemoval means persisting, merging or removing this stage does the
	 * same to its quotas. Dropping a quota from the set deletes its row. The quota's
	 * programSelectionProcessStage property owns the foreign key.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programSelectionProcessStage", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<ProgramSelectionProcesStageQuota> getProgramSelectionProcesStageQuotas() {
		return programSelectionProcesStageQuotas;
	}

	public void setProgramSelectionProcesStageQuotas(
			Set<ProgramSelectionProcesStageQuota> programSelectionProcesStageQuotas) {
		this.programSelectionProcesStageQuotas = programSelectionProcesStageQuotas;
	}

	/**
	 * This getter and the other unannotated getters below take JPA default column names and
	 * nullability.
	 */
	public Boolean getWhetherFeePlanApplicable() {
		return whetherFeePlanApplicable;
	}

	public void setWhetherFeePlanApplicable(Boolean whetherFeePlanApplicable) {
		this.whetherFeePlanApplicable = whetherFeePlanApplicable;
	}

	public Boolean getWhetherFeePlanByPass() {
		return whetherFeePlanByPass;
	}

	public void setWhetherFeePlanByPass(Boolean whetherFeePlanByPass) {
		this.whetherFeePlanByPass = whetherFeePlanByPass;
	}

	public Double getStageFeeAmount() {
		return stageFeeAmount;
	}

	public void setStageFeeAmount(Double stageFeeAmount) {
		this.stageFeeAmount = stageFeeAmount;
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
	@JoinColumn(name = "feePlanRuleId")
	public FeePlanRule getFeePlanRule() {
		return feePlanRule;
	}

	public void setFeePlanRule(FeePlanRule feePlanRuleId) {
		this.feePlanRule = feePlanRuleId;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanRuleStageId")
	public FeePlanRuleStage getFeePlanRuleStage() {
		return feePlanRuleStage;
	}

	public void setFeePlanRuleStage(FeePlanRuleStage feePlanRuleStage) {
		this.feePlanRuleStage = feePlanRuleStage;
	}

	public Integer getBatchSlot() {
		return batchSlot;
	}

	public void setBatchSlot(Integer batchSlot) {
		this.batchSlot = batchSlot;
	}

	/**
	 * Pairs with the annotated getDroolBatchMapping above.
	 */
	public void setDroolBatchMapping(DroolBatchMapping droolBatchMapping) {
		this.droolBatchMapping = droolBatchMapping;
	}

	public Boolean getMarkEligibilityValidation() {
		return markEligibilityValidation;
	}

	public void setMarkEligibilityValidation(Boolean markEligibilityValidation) {
		this.markEligibilityValidation = markEligibilityValidation;
	}

}
