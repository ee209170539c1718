/*
 * Describes how one kind of service request is configured: the academy location and request type
 * it applies to, its approval and assignment defaults, document rules, fee links and behaviour
 * flags. It is a passive bean read and written through paired accessors and nested whole inside
 * WSServiceRequest, with related records supplied as sets of WSDocumentRule,
 * WSServiceRequestProgramGroupConfig and WSHosteServiceRequestSetting. Most referenced records are
 * WSNameValue pairs rather than full objects. Four flags start as FALSE; every other field is null
 * until set.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.BillingPreference;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSVersionableEntity;

import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Service Request")
public class WSServiceRequestSetting extends WSVersionableEntity {

	@ApiModelProperty(value = "Academy Location")
	private WSNameValue academyLocation;

	@ApiModelProperty(value = "Request Type")
	private WSNameValue requestType;

	@ApiModelProperty(value = "Service Request Category")
	private ServiceRequestCategory serviceRequestCategory;

	/**
	 * An Integer, so an absent value is null rather than zero; no unit or range is checked here.
	 */
	@ApiModelProperty(value = "Sla")
	private Integer sla;

	/**
	 * Unlike the four flags at the end of the field list, this and the other Boolean settings have
	 * no initializer, so a new instance reports null for them.
	 */
	@ApiModelProperty(value = "Is Auto Approve")
	private Boolean isAutoApprove;

	/**
	 * Default assignee and approver for the whole setting; WSServiceRequestProgramGroupConfig has
	 * fields of the same names for a single program group.
	 */
	@ApiModelProperty(value = "Default Assignee")
	private WSNameValue defaultAssignee;

	@ApiModelProperty(value = "Default Approver")
	private WSNameValue defaultApprover;

	@ApiModelProperty(value = "Is Fee Applicable")
	private Boolean isFeeApplicable;

	@ApiModelProperty(value = "Billing Preference")
	private BillingPreference billingPreference;

	@ApiModelProperty(value = "Whether Document Required")
	private Boolean whetherDocumentRequired;

	/**
	 * A Set, so document rules have no order and duplicates are dropped by the elements' equals
	 * and hashCode.
	 */
	private Set<WSDocumentRule> documentRules;

	/**
	 * A List rather than a Set, so the order of status ids and any repeated ids are kept exactly
	 * as supplied.
	 */
	private List<Long> requestStatusIds;

	/**
	 * The six fee fields that follow are all WSNameValue references, so the setting names its fee
	 * head, plan type, stage master, plan, rule and rule stage without embedding those records.
	 */
	@ApiModelProperty(value = "Fee Head")
	private WSNameValue feeHead;

	@ApiModelProperty(value = "Fee Plan Type")
	private WSNameValue feePlanType;
	
	@ApiModelProperty(value = "Fee Stage Master")
	private WSNameValue feeStageMaster;
	
	@ApiModelProperty(value = "Fee Plan")
	private WSNameValue feePlan;

	@ApiModelProperty(value = "Fee Plan Rule")
	private WSNameValue feePlanRule;
	
	@ApiModelProperty(value = "Fee Plan Rule Stage")
	private WSNameValue feePlanRuleStage;

	@ApiModelProperty(value = "Service Request Group")
	private ServiceRequestGroup serviceRequestGroup;

	/**
	 * Typed as Integer, not Boolean, and given no ApiModelProperty; any int, or null, is accepted
	 * because no value is checked.
	 */
	private Integer requestRaisedFromPortal;

	/**
	 * Each program-group config refers back to this setting only through a WSNameValue, so
	 * serializing this set does not recurse into the setting.
	 */
	private Set<WSServiceRequestProgramGroupConfig> serviceRequestProgramGroupConfig;
	
	private Set<WSHosteServiceRequestSetting> hostelServiceRequestSetting;
	
	private Boolean isProgramLevel;
	
	private Boolean isStudentAdivsor;
	private String instructions;
	
	private Boolean isAutoAssignee;
	private Boolean isAllowDuplicate;
	private Boolean isAllowAmountUpdate;
	/**
	 * A Double, so amounts are binary floating point, and an unset amount is null, not zero.
	 */
	private Double minimumAmount;
	
	 /**
	  * These four flags start as Boolean.FALSE, so a fresh setting returns FALSE from
	  * getIsAutoFollowUp but null from getIsAutoApprove; the setters still accept null, which
	  * undoes the default.
	  */
	 private Boolean isAutoFollowUp = Boolean.FALSE;
	 private Boolean isAllowSameProgram = Boolean.FALSE;
	 private Boolean isEnrolledModule = Boolean.FALSE;
	 private Boolean isOfferedModule = Boolean.FALSE;
	
	public ServiceRequestCategory getServiceRequestCategory() {
		return serviceRequestCategory;
	}

	public void setServiceRequestCategory(ServiceRequestCategory serviceRequestCategory) {
		this.serviceRequestCategory = serviceRequestCategory;
	}

	public Integer getSla() {
		return sla;
	}

	public void setSla(Integer sla) {
		this.sla = sla;
	}

	public Set<WSDocumentRule> getDocumentRules() {
		return documentRules;
	}

	public void setDocumentRules(Set<WSDocumentRule> documentRules) {
		this.documentRules = documentRules;
	}

	public WSNameValue getDefaultAssignee() {
		return defaultAssignee;
	}

	public void setDefaultAssignee(WSNameValue defaultAssignee) {
		this.defaultAssignee = defaultAssignee;
	}

	public WSNameValue getDefaultApprover() {
		return defaultApprover;
	}

	public void setDefaultApprover(WSNameValue defaultApprover) {
		this.defaultApprover = defaultApprover;
	}

	public Boolean getIsAutoApprove() {
		return isAutoApprove;
	}

	public void setIsAutoApprove(Boolean isAutoApprove) {
		this.isAutoApprove = isAutoApprove;
	}

	public Boolean getIsFeeApplicable() {
		return isFeeApplicable;
	}

	public void setIsFeeApplicable(Boolean isFeeApplicable) {
		this.isFeeApplicable = isFeeApplicable;
	}

	public BillingPreference getBillingPreference() {
		return billingPreference;
	}

	public void setBillingPreference(BillingPreference billingPreference) {
		this.billingPreference = billingPreference;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public WSNameValue getRequestType() {
		return requestType;
	}

	public void setRequestType(WSNameValue requestType) {
		this.requestType = requestType;
	}

	public Boolean getWhetherDocumentRequired() {
		return whetherDocumentRequired;
	}

	public void setWhetherDocumentRequired(Boolean whetherDocumentRequired) {
		this.whetherDocumentRequired = whetherDocumentRequired;
	}

	public List<Long> getRequestStatusIds() {
		return requestStatusIds;
	}

	/**
	 * Keeps the caller's List itself, so later edits to it, or to the list the getter returns,
	 * change this setting.
	 */
	public void setRequestStatusIds(List<Long> requestStatusIds) {
		this.requestStatusIds = requestStatusIds;
	}

	public WSNameValue getFeeHead() {
		return feeHead;
	}

	public void setFeeHead(WSNameValue feeHead) {
		this.feeHead = feeHead;
	}
	
	public WSNameValue getFeePlanType() {
		return feePlanType;
	}

	public void setFeePlanType(WSNameValue feePlanType) {
		this.feePlanType = feePlanType;
	}

	public WSNameValue getFeeStageMaster() {
		return feeStageMaster;
	}

	public void setFeeStageMaster(WSNameValue feeStageMaster) {
		this.feeStageMaster = feeStageMaster;
	}

	public ServiceRequestGroup getServiceRequestGroup() {
		return serviceRequestGroup;
	}

	public void setServiceRequestGroup(ServiceRequestGroup serviceRequestGroup) {
		this.serviceRequestGroup = serviceRequestGroup;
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

	public Integer getRequestRaisedFromPortal() {
		return requestRaisedFromPortal;
	}

	public void setRequestRaisedFromPortal(Integer requestRaisedFromPortal) {
		this.requestRaisedFromPortal = requestRaisedFromPortal;
	}

	public Set<WSServiceRequestProgramGroupConfig> getServiceRequestProgramGroupConfig() {
		return serviceRequestProgramGroupConfig;
	}

	/**
	 * Replaces the whole set in one step; with no add method here, callers change membership
	 * through the returned Set or by passing a new one.
	 */
	public void setServiceRequestProgramGroupConfig(
			Set<WSServiceRequestProgramGroupConfig> serviceRequestProgramGroupConfig) {
		this.serviceRequestProgramGroupConfig = serviceRequestProgramGroupConfig;
	}

	public Set<WSHosteServiceRequestSetting> getHostelServiceRequestSetting() {
		return hostelServiceRequestSetting;
	}

	/**
	 * As with the program-group set, the caller's WSHosteServiceRequestSetting entries are stored
	 * as passed, with no copy or check.
	 */
	public void setHostelServiceRequestSetting(Set<WSHosteServiceRequestSetting> hostelServiceRequestSetting) {
		this.hostelServiceRequestSetting = hostelServiceRequestSetting;
	}

	public Boolean getIsProgramLevel() {
		return isProgramLevel;
	}

	public void setIsProgramLevel(Boolean isProgramLevel) {
		this.isProgramLevel = isProgramLevel;
	}

	public Boolean getIsStudentAdivsor() {
		return isStudentAdivsor;
	}

	public void setIsStudentAdivsor(Boolean isStudentAdivsor) {
		this.isStudentAdivsor = isStudentAdivsor;
	}

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public Boolean getIsAutoAssignee() {
		return isAutoAssignee;
	}

	public void setIsAutoAssignee(Boolean isAutoAssignee) {
		this.isAutoAssignee = isAutoAssignee;
	}

	public Boolean getIsAllowDuplicate() {
		return isAllowDuplicate;
	}

	public void setIsAllowDuplicate(Boolean isAllowDuplicate) {
		this.isAllowDuplicate = isAllowDuplicate;
	}

	public Boolean getIsAllowAmountUpdate() {
		return isAllowAmountUpdate;
	}

	public void setIsAllowAmountUpdate(Boolean isAllowAmountUpdate) {
		this.isAllowAmountUpdate = isAllowAmountUpdate;
	}

	public Double getMinimumAmount() {
		return minimumAmount;
	}

	public void setMinimumAmount(Double minimumAmount) {
		this.minimumAmount = minimumAmount;
	}

	public Boolean getIsAutoFollowUp() {
		return isAutoFollowUp;
	}

	public void setIsAutoFollowUp(Boolean isAutoFollowUp) {
		this.isAutoFollowUp = isAutoFollowUp;
	}

	public Boolean getIsAllowSameProgram() {
		return isAllowSameProgram;
	}

	public void setIsAllowSameProgram(Boolean isAllowSameProgram) {
		this.isAllowSameProgram = isAllowSameProgram;
	}

	public Boolean getIsEnrolledModule() {
		return isEnrolledModule;
	}

	public void setIsEnrolledModule(Boolean isEnrolledModule) {
		this.isEnrolledModule = isEnrolledModule;
	}

	public Boolean getIsOfferedModule() {
		return isOfferedModule;
	}

	public void setIsOfferedModule(Boolean isOfferedModule) {
		this.isOfferedModule = isOfferedModule;
	}
}
