/*
 * Holds one cost-centre and project-accounting line as a plain bean. It covers a cost centre with
 * its amount and fee head, and a scholarship request reference. It also covers a project, task,
 * contract, funding-source, expenditure-type and expenditure-organization set. Many of these
 * appear twice, once as a WSNameValue reference and again as a flat id or name. Each setter stores
 * its argument unchanged and each getter returns it, with no method copying a value between the
 * paired forms, so a caller that sets one must set the other itself.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WsCostCenterAndPoetDetail extends WSBaseEntity {

	/**
	 * costCentre, costCentreId and costCenName are separate fields; setCostCentre does not update
	 * costCentreId or costCenName, nor the reverse.
	 */
	private WSNameValue costCentre;

	/**
	 * amountCostCen is a boxed Double, null until set. Summing lines must handle null and, being
	 * binary floating point, can show rounding, such as 0.1 + 0.2 giving 0.30000000000000004.
	 */
	private Double amountCostCen;

	/**
	 * isCostCenter is a Boolean wrapper with a getIsCostCenter getter, so bean tools see a
	 * property named isCostCenter. A null value means unset and throws NullPointerException if
	 * unboxed in a condition.
	 */
	private Boolean isCostCenter;

	private String feeHeadCostCen;

	private WSNameValue scholarshipRaiseRequest;

	private String costCenName;

	private Long costCentreId;

	private Long feeHeadId;

	private Long feeStageHeadConfigId;

	private Long billHeaderId;

	private WSNameValue costCentreChildTransaction;

	/**
	 * The Transection spelling is part of getCostCenterTransectionCode and
	 * getCostCenterTransectionId, so renaming these accessors changes the property names that
	 * serializers and callers rely on.
	 */
	private String costCenterTransectionCode;

	private Long costCenterTransectionId;

	/**
	 * The six WSNameValue fields from poetMasterDetails to expenditureOrganization sit beside the
	 * flat number, name and PriId fields below. Each accessor writes only its own field, so a
	 * reference and its flat values agree only if the caller sets both.
	 */
	private WSNameValue poetMasterDetails;

	private WSNameValue poetMasterTaskDetails;

	private WSNameValue poetMasterContractDetails;

	private WSNameValue poetMasterContractFundSource;

	private WSNameValue expenditureType;

	private WSNameValue expenditureOrganization;

	private String projectNumber;

	/**
	 * feeHeadPoetDet and feeHeadPoetDetId are separate from feeHeadCostCen and feeHeadId, so
	 * setting the fee head on the cost-centre side leaves the project side unchanged.
	 */
	private String feeHeadPoetDet;

	private Long feeHeadPoetDetId;

	private String taskNumber;

	private String contractNumber;

	private String fundingSourceNumber;

	private String projectName;

	/**
	 * contractId is a plain Long without the PriId suffix of the neighbouring ids, and it is a
	 * separate field from contractNumber.
	 */
	private Long contractId;

	/**
	 * Each PriId field is a boxed Long that stays null until set. Compare them with equals, since
	 * == on Long objects compares references for values outside the small cached range.
	 */
	private Long projectNumberPriId;

	private Long taskNumberPriId;

	private Long fundSourcePriId;

	private Long expenditureTypePriId;

	private Long expenditureOrganizationPriId;

	private String expenditureTypeName;

	private String expenditureOrganizationName;

	public String getContractNumber() {
		return contractNumber;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	public Long getCostCenterTransectionId() {
		return costCenterTransectionId;
	}

	public void setCostCenterTransectionId(Long costCenterTransectionId) {
		this.costCenterTransectionId = costCenterTransectionId;
	}

	public WSNameValue getCostCentreChildTransaction() {
		return costCentreChildTransaction;
	}

	public void setCostCentreChildTransaction(WSNameValue costCentreChildTransaction) {
		this.costCentreChildTransaction = costCentreChildTransaction;
	}

	public Long getCostCentreId() {
		return costCentreId;
	}

	public void setCostCentreId(Long costCentreId) {
		this.costCentreId = costCentreId;
	}

	public WSNameValue getCostCentre() {
		return costCentre;
	}

	public void setCostCentre(WSNameValue costCentre) {
		this.costCentre = costCentre;
	}

	public Double getAmountCostCen() {
		return amountCostCen;
	}

	public void setAmountCostCen(Double amountCostCen) {
		this.amountCostCen = amountCostCen;
	}

	public Boolean getIsCostCenter() {
		return isCostCenter;
	}

	public void setIsCostCenter(Boolean isCostCenter) {
		this.isCostCenter = isCostCenter;
	}

	public String getFeeHeadCostCen() {
		return feeHeadCostCen;
	}

	public void setFeeHeadCostCen(String feeHeadCostCen) {
		this.feeHeadCostCen = feeHeadCostCen;
	}

	public WSNameValue getScholarshipRaiseRequest() {
		return scholarshipRaiseRequest;
	}

	public void setScholarshipRaiseRequest(WSNameValue scholarshipRaiseRequest) {
		this.scholarshipRaiseRequest = scholarshipRaiseRequest;
	}

	public String getCostCenName() {
		return costCenName;
	}

	public void setCostCenName(String costCenName) {
		this.costCenName = costCenName;
	}

	public Long getFeeHeadId() {
		return feeHeadId;
	}

	public void setFeeHeadId(Long feeHeadId) {
		this.feeHeadId = feeHeadId;
	}

	public Long getFeeStageHeadConfigId() {
		return feeStageHeadConfigId;
	}

	public void setFeeStageHeadConfigId(Long feeStageHeadConfigId) {
		this.feeStageHeadConfigId = feeStageHeadConfigId;
	}

	public Long getBillHeaderId() {
		return billHeaderId;
	}

	public void setBillHeaderId(Long billHeaderId) {
		this.billHeaderId = billHeaderId;
	}

	public String getCostCenterTransectionCode() {
		return costCenterTransectionCode;
	}

	public void setCostCenterTransectionCode(String costCenterTransectionCode) {
		this.costCenterTransectionCode = costCenterTransectionCode;
	}

	public String getProjectNumber() {
		return projectNumber;
	}

	public void setProjectNumber(String projectNumber) {
		this.projectNumber = projectNumber;
	}

	public String getFeeHeadPoetDet() {
		return feeHeadPoetDet;
	}

	public void setFeeHeadPoetDet(String feeHeadPoetDet) {
		this.feeHeadPoetDet = feeHeadPoetDet;
	}

	public String getTaskNumber() {
		return taskNumber;
	}

	public void setTaskNumber(String taskNumber) {
		this.taskNumber = taskNumber;
	}

	public String getFundingSourceNumber() {
		return fundingSourceNumber;
	}

	public void setFundingSourceNumber(String fundingSourceNumber) {
		this.fundingSourceNumber = fundingSourceNumber;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public WSNameValue getPoetMasterDetails() {
		return poetMasterDetails;
	}

	public void setPoetMasterDetails(WSNameValue poetMasterDetails) {
		this.poetMasterDetails = poetMasterDetails;
	}

	public WSNameValue getPoetMasterTaskDetails() {
		return poetMasterTaskDetails;
	}

	public void setPoetMasterTaskDetails(WSNameValue poetMasterTaskDetails) {
		this.poetMasterTaskDetails = poetMasterTaskDetails;
	}

	public WSNameValue getPoetMasterContractDetails() {
		return poetMasterContractDetails;
	}

	public void setPoetMasterContractDetails(WSNameValue poetMasterContractDetails) {
		this.poetMasterContractDetails = poetMasterContractDetails;
	}

	public WSNameValue getPoetMasterContractFundSource() {
		return poetMasterContractFundSource;
	}

	public void setPoetMasterContractFundSource(WSNameValue poetMasterContractFundSource) {
		this.poetMasterContractFundSource = poetMasterContractFundSource;
	}

	public WSNameValue getExpenditureType() {
		return expenditureType;
	}

	public void setExpenditureType(WSNameValue expenditureType) {
		this.expenditureType = expenditureType;
	}

	public WSNameValue getExpenditureOrganization() {
		return expenditureOrganization;
	}

	public void setExpenditureOrganization(WSNameValue expenditureOrganization) {
		this.expenditureOrganization = expenditureOrganization;
	}

	public Long getContractId() {
		return contractId;
	}

	public void setContractId(Long contractId) {
		this.contractId = contractId;
	}

	public Long getProjectNumberPriId() {
		return projectNumberPriId;
	}

	public void setProjectNumberPriId(Long projectNumberPriId) {
		this.projectNumberPriId = projectNumberPriId;
	}

	public Long getTaskNumberPriId() {
		return taskNumberPriId;
	}

	public void setTaskNumberPriId(Long taskNumberPriId) {
		this.taskNumberPriId = taskNumberPriId;
	}

	public Long getFundSourcePriId() {
		return fundSourcePriId;
	}

	public void setFundSourcePriId(Long fundSourcePriId) {
		this.fundSourcePriId = fundSourcePriId;
	}

	public Long getExpenditureTypePriId() {
		return expenditureTypePriId;
	}

	public void setExpenditureTypePriId(Long expenditureTypePriId) {
		this.expenditureTypePriId = expenditureTypePriId;
	}

	public Long getExpenditureOrganizationPriId() {
		return expenditureOrganizationPriId;
	}

	public void setExpenditureOrganizationPriId(Long expenditureOrganizationPriId) {
		this.expenditureOrganizationPriId = expenditureOrganizationPriId;
	}

	/**
	 * expenditureTypeName and expenditureOrganizationName are plain strings kept apart from the
	 * expenditureType and expenditureOrganization references, so setting one does not fill the
	 * other.
	 */
	public String getExpenditureTypeName() {
		return expenditureTypeName;
	}

	public void setExpenditureTypeName(String expenditureTypeName) {
		this.expenditureTypeName = expenditureTypeName;
	}

	public String getExpenditureOrganizationName() {
		return expenditureOrganizationName;
	}

	public void setExpenditureOrganizationName(String expenditureOrganizationName) {
		this.expenditureOrganizationName = expenditureOrganizationName;
	}

	public Long getFeeHeadPoetDetId() {
		return feeHeadPoetDetId;
	}

	public void setFeeHeadPoetDetId(Long feeHeadPoetDetId) {
		this.feeHeadPoetDetId = feeHeadPoetDetId;
	}

}
