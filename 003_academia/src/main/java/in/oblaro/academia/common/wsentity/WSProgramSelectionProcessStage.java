/*
 * Describes one stage of a program selection process for the web-service layer. It holds the base
 * stage, the owning process id, a date window, seat bounds, entry and exit rules with their
 * descriptions, an approver, the current status and fee-plan settings, plus a batch slot and a
 * mapping. Both date setters carry Jackson's JsonDeserialize annotation, so dates arriving as JSON
 * pass through DateDeserializer. All other setters store what they are given.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.SelectionStageStatusEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSProgramSelectionProcessStage extends WSVersionableEntity {

	private WSBasicSelectionProcessStage selectionProcessStage;

	private Long programSelectionProcessId;

	/**
	 * getStartDate and getEndDate return the stored Date objects themselves. Changing a returned
	 * date changes this stage as well.
	 */
	private Date startDate;

	private Date endDate;

	/**
	 * minSeat and maxSeat are independent Integers, and either may be null. Nothing here checks
	 * that minSeat is at most maxSeat, or that startDate comes before endDate.
	 */
	private Integer minSeat;

	private Integer maxSeat;

	/**
	 * The rule is held as plain text with a separate description field. This class neither parses
	 * nor evaluates it.
	 */
	private String entryRule;
	
	private String entryRuleDescription;

	private String exitRule;
	
	private String exitRuleDescription;

	private WSNameValue approverAuthority;

	/**
	 * Holds a value of the same enum type as the status entries in
	 * WSProgramSelectionProcessStageLog.
	 */
	private SelectionStageStatusEnum currentStatus;

	private WSNameValue feePlan;

	private WSNameValue feePlanRule;

	private WSNameValue feePlanRuleStage;

	/**
	 * The three fee-plan flags are each null until set. Nothing here ties them to feePlan,
	 * feePlanRule or feePlanRuleStage being present.
	 */
	private Boolean whetherFeePlanApplicable;

	private Boolean whetherFeePlanByPass;

	/**
	 * Held as a binary floating-point Double, so a sum such as 0.1 plus 0.2 is not exact. Null
	 * means no amount was set.
	 */
	private Double stageFeeAmount;

	private Boolean whetherFeePlanActive;

	private Integer batchSlot;

	private WSNameValue droolBatchMapping;

	/**
	 * Several ids are kept in one String. This class does no splitting or parsing of it.
	 */
	private String multipleIds;

	public WSBasicSelectionProcessStage getSelectionProcessStage() {
		return selectionProcessStage;
	}

	public void setSelectionProcessStage(WSBasicSelectionProcessStage selectionStage) {
		this.selectionProcessStage = selectionStage;
	}

	public Long getProgramSelectionProcessId() {
		return programSelectionProcessId;
	}

	public void setProgramSelectionProcessId(Long programSelectionProcessId) {
		this.programSelectionProcessId = programSelectionProcessId;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * When reading JSON, Jackson 1 uses DateDeserializer for this property instead of its default
	 * date handling. Writing JSON is not affected by this annotation.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Integer getMinSeat() {
		return minSeat;
	}

	public void setMinSeat(Integer minSeat) {
		this.minSeat = minSeat;
	}

	public Integer getMaxSeat() {
		return maxSeat;
	}

	public void setMaxSeat(Integer maxSeat) {
		this.maxSeat = maxSeat;
	}

	public String getEntryRule() {
		return entryRule;
	}

	public void setEntryRule(String entryRule) {
		this.entryRule = entryRule;
	}

	public String getEntryRuleDescription() {
		return entryRuleDescription;
	}

	public void setEntryRuleDescription(String entryRuleDescription) {
		this.entryRuleDescription = entryRuleDescription;
	}

	public String getExitRule() {
		return exitRule;
	}

	public void setExitRule(String exitRule) {
		this.exitRule = exitRule;
	}

	public String getExitRuleDescription() {
		return exitRuleDescription;
	}

	public void setExitRuleDescription(String exitRuleDescription) {
		this.exitRuleDescription = exitRuleDescription;
	}

	public WSNameValue getApproverAuthority() {
		return approverAuthority;
	}

	public void setApproverAuthority(WSNameValue approverAuthority) {
		this.approverAuthority = approverAuthority;
	}

	public SelectionStageStatusEnum getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(SelectionStageStatusEnum currentStatus) {
		this.currentStatus = currentStatus;
	}

	public WSNameValue getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(WSNameValue feePlan) {
		this.feePlan = feePlan;
	}

	public WSNameValue getFeePlanRule() {
		return feePlanRule;
	}

	public void setFeePlanRule(WSNameValue feePlanRule) {
		this.feePlanRule = feePlanRule;
	}

	public WSNameValue getFeePlanRuleStage() {
		return feePlanRuleStage;
	}

	public void setFeePlanRuleStage(WSNameValue feePlanRuleStage) {
		this.feePlanRuleStage = feePlanRuleStage;
	}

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

	public Boolean getWhetherFeePlanActive() {
		return whetherFeePlanActive;
	}

	public void setWhetherFeePlanActive(Boolean whetherFeePlanActive) {
		this.whetherFeePlanActive = whetherFeePlanActive;
	}

	public Integer getBatchSlot() {
		return batchSlot;
	}

	public void setBatchSlot(Integer batchSlot) {
		this.batchSlot = batchSlot;
	}

	public WSNameValue getDroolBatchMapping() {
		return droolBatchMapping;
	}

	public void setDroolBatchMapping(WSNameValue droolBatchMapping) {
		this.droolBatchMapping = droolBatchMapping;
	}

	public String getMultipleIds() {
		return multipleIds;
	}

	public void setMultipleIds(String multipleIds) {
		this.multipleIds = multipleIds;
	}
}
