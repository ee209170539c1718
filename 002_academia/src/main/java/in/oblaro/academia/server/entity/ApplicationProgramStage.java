/*
 * Tracks one application program's progress through one stage of a selection process: its current
 * and previous status, three ranks, marks, document state and replacement state. Status history
 * rows follow the stage's lifecycle through cascading. Per-parameter mark rows and bill headers
 * only point to the stage and are saved on their own. Both parent links are required and lazy. A
 * transient application condition can be attached for use in memory but is neither stored nor
 * audited. Envers copies each change to application_prog_stage_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ApplicantReplacementStatus;
import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.DocumentStatus;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "application_prog_stage")
@Audited
@AuditTable(value = "application_prog_stage_history")
@SequenceGenerator(name = "generator", sequenceName = "application_prog_stage_seq")
public class ApplicationProgramStage extends VersionableEntity {

	private ProgramSelectionProcessStage programSelectionProcessStage;
	private ApplicationProgram applicationProgram;
	/**
	 * previousStatus and currentStatus are independent columns; setting one leaves the other
	 * untouched, so each is written only through its own setter.
	 */
	private ApplicationProgramStageStatusEnum previousStatus;
	private ApplicationProgramStageStatusEnum currentStatus;
	/**
	 * stageRank, quotaRank and selectionRank are separate nullable Longs, so an unranked stage
	 * reads as null rather than zero.
	 */
	private Long stageRank;
	private Long quotaRank;
	private Long selectionRank;
	/**
	 * totalMarks and stageMarks are stored independently as nullable Floats; nothing in this
	 * entity derives one from the other.
	 */
	private Float totalMarks;
	private Float stageMarks;
	/**
	 * The status and mark sets start empty so callers can add to them at once. billHeaders has no
	 * initializer and stays null on a new instance until it is set or loaded.
	 */
	private Set<ApplicationProgramStageStatus> applicationProgramStageStatuses = new HashSet<>(0);
	private Set<ApplicationProgramStageMark> applicationProgramStageMarks = new HashSet<>(0);
	private DocumentStatus documentStatus;
	/**
	 * Primitive boolean defaulting to false, mapped to the not-null whetherUnderReplacement
	 * column, so a value is always written.
	 */
	private boolean isUnderReplacement = false;
	private ApplicantReplacementStatus replacementStatus;
	private Set<BillHeader> billHeaders;
	private ApplicationCondition applicationCondition;
	private String stageMarkWithWeightage;
	private String effectiveStageMarkWithWeightage;

	
	public ApplicationProgramStage() {
		super();
	}
	
	@Column(name = "totalMarks")
	public Float getTotalMarks() {
		return totalMarks;
	}

	public void setTotalMarks(Float totalMarks) {
		this.totalMarks = totalMarks;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programSelectionProcessStageId", nullable = false)
	public ProgramSelectionProcessStage getProgramSelectionProcessStage() {
		return programSelectionProcessStage;
	}

	public void setProgramSelectionProcessStage(ProgramSelectionProcessStage programSelectionProcessStage) {
		this.programSelectionProcessStage = programSelectionProcessStage;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationProgramId", nullable = false)
	public ApplicationProgram getApplicationProgram() {
		return applicationProgram;
	}

	public void setApplicationProgram(ApplicationProgram applicationProgram) {
		this.applicationProgram = applicationProgram;
	}

	/**
	 * Enum names are stored as text in 50-character columns. Renaming a constant leaves old rows
	 * unreadable, and that applies to previousStatus and documentStatus too.
	 */
	@Column(name = "currentStatus", length = 50)
	@Enumerated(EnumType.STRING)
	public ApplicationProgramStageStatusEnum getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(ApplicationProgramStageStatusEnum currentStatus) {
		this.currentStatus = currentStatus;
	}

	@Column(name = "stageMarks")
	public Float getStageMarks() {
		return stageMarks;
	}

	public void setStageMarks(Float stageMarks) {
		this.stageMarks = stageMarks;
	}

	@Column(name = "stageRank")
	public Long getStageRank() {
		return stageRank;
	}

	public void setStageRank(Long stageRank) {
		this.stageRank = stageRank;
	}

	@Column(name = "quotaRank")
	public Long getQuotaRank() {
		return quotaRank;
	}

	public void setQuotaRank(Long quotaRank) {
		this.quotaRank = quotaRank;
	}

	@Column(name = "selectionRank")
	public Long getSelectionRank() {
		return selectionRank;
	}

	public void setSelectionRank(Long selectionRank) {
		this.selectionRank = selectionRank;
	}

	/**
	 * CascadeType.ALL: persisting, merging or removing this stage does the same to its status
	 * rows, so removing a stage also removes its status history. The child owns the foreign key,
	 * so each status must have its applicationProgramStage set.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationProgramStage",cascade = CascadeType.ALL)
	public Set<ApplicationProgramStageStatus> getApplicationProgramStageStatuses() {
		return applicationProgramStageStatuses;
	}

	public void setApplicationProgramStageStatuses(
			Set<ApplicationProgramStageStatus> applicationProgramStageStatuses) {
		this.applicationProgramStageStatuses = applicationProgramStageStatuses;
	}

	/**
	 * No cascade here, so mark rows are saved and removed separately from the stage. The foreign
	 * key is owned by ApplicationProgramStageMark.applicationProgramStage.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationProgramStage")
	public Set<ApplicationProgramStageMark> getApplicationProgramStageMarks() {
		return applicationProgramStageMarks;
	}

	public void setApplicationProgramStageMarks(Set<ApplicationProgramStageMark> applicationProgramStageMarks) {
		this.applicationProgramStageMarks = applicationProgramStageMarks;
	}

	@Column(name = "documentStatus", length = 50)
	@Enumerated(EnumType.STRING)
	public DocumentStatus getDocumentStatus() {
		return documentStatus;
	}

	public void setDocumentStatus(DocumentStatus documentStatus) {
		this.documentStatus = documentStatus;
	}

	@Column(name = "whetherUnderReplacement",nullable=false)
	public boolean getIsUnderReplacement() {
		return isUnderReplacement;
	}

	public void setIsUnderReplacement(boolean isUnderReplacement) {
		this.isUnderReplacement = isUnderReplacement;
	}

	@Column
	@Enumerated(EnumType.STRING)
	public ApplicantReplacementStatus getReplacementStatus() {
		return replacementStatus;
	}

	public void setReplacementStatus(ApplicantReplacementStatus replacementStatus) {
		this.replacementStatus = replacementStatus;
	}

	@Column(name = "previousStatus", length = 50)
	@Enumerated(EnumType.STRING)
	public ApplicationProgramStageStatusEnum getPreviousStatus() {
		return previousStatus;
	}

	public void setPreviousStatus(ApplicationProgramStageStatusEnum previousStatus) {
		this.previousStatus = previousStatus;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationProgramStage")
	public Set<BillHeader> getBillHeaders() {
		return billHeaders;
	}

	public void setBillHeaders(Set<BillHeader> billHeaders) {
		this.billHeaders = billHeaders;
	}

	/**
	 * Transient: never written to the table or the audit history, and null again each time the
	 * stage is reloaded.
	 */
	@Transient
	public ApplicationCondition getApplicationCondition() {
		return applicationCondition;
	}

	public void setApplicationCondition(ApplicationCondition applicationCondition) {
		this.applicationCondition = applicationCondition;
	}

	/**
	 * Kept as a String rather than a number, so the value is stored exactly as given and must be
	 * parsed before any numeric comparison.
	 */
	@Column(name = "stageMarkWithWeightage")
	public String getStageMarkWithWeightage() {
		return stageMarkWithWeightage;
	}

	public void setStageMarkWithWeightage(String stageMarkWithWeightage) {
		this.stageMarkWithWeightage = stageMarkWithWeightage;
	}

	@Column(name = "effectiveStageMarkWithWeightage")
	public String getEffectiveStageMarkWithWeightage() {
		return effectiveStageMarkWithWeightage;
	}

	public void setEffectiveStageMarkWithWeightage(String effectiveStageMarkWithWeightage) {
		this.effectiveStageMarkWithWeightage = effectiveStageMarkWithWeightage;
	}
}
