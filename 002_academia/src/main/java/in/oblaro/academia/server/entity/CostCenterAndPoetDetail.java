/*
 * Maps an audited row that holds an amount and a cost-centre flag, linked through eleven lazy
 * many-to-one foreign keys. The links go to a cost centre, a scholarship request, a fee stage head
 * configuration, a bill header, a cost centre child transaction, project, task, contract and
 * funding-source records, an expenditure type and an expenditure organization. No link is marked
 * required, so any of them may be null. Envers keeps each change in
 * cost_center_poet_detail_history.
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
@AuditTable("cost_center_poet_detail_history")
@Entity
@Table(name = "cost_center_poet_detail")
@SequenceGenerator(name = "generator", sequenceName = "cost_center_poet_detail_seq")
public class CostCenterAndPoetDetail extends BaseEntity {

	private CostCentre costCentre;
	/**
	 * As a wrapper Double, an unset amount is stored as null rather than 0.0, so callers summing
	 * amounts must handle null.
	 */
	private Double amountCostCen;
	/**
	 * A nullable Boolean with three states: true, false or unset.
	 */
	private Boolean isCostCenter;
	private ScholarshipRaiseRequest scholarshipRaiseRequest;
	private FeeStageHeadConfiguration feeStageHeadConfiguration;
	private BillHeader billHeader;
	private CostCentreChildTransaction costCentreChildTransaction;
	private POETMasterDetails poetMasterDetails;
	private POETMasterTaskDetails poetMasterTaskDetails;
	private POETMasterContractDetails poetMasterContractDetails;
	private POETMasterContractFundSource poetMasterContractFundSource;
	private ExpenditureType expenditureType;
	private ExpenditureOrganization expenditureOrganization;

	/**
	 * The foreign key is costCenterId. Because the link is lazy, reading the cost centre outside
	 * an open session fails with a lazy-initialization error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "costCenterId")
	public CostCentre getCostCentre() {
		return costCentre;
	}

	public void setCostCentre(CostCentre costCentre) {
		this.costCentre = costCentre;
	}

	public Double getAmountCostCen() {
		return amountCostCen;
	}

	public void setAmountCostCen(Double amountCostCen) {
		this.amountCostCen = amountCostCen;
	}

	/**
	 * JPA derives the property name isCostCenter from this getter, and that name is also the
	 * default column name. Renaming the getter renames the mapped property.
	 */
	public Boolean getIsCostCenter() {
		return isCostCenter;
	}

	public void setIsCostCenter(Boolean isCostCenter) {
		this.isCostCenter = isCostCenter;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipRaiseRequestId")
	public ScholarshipRaiseRequest getScholarshipRaiseRequest() {
		return scholarshipRaiseRequest;
	}

	public void setScholarshipRaiseRequest(ScholarshipRaiseRequest scholarshipRaiseRequest) {
		this.scholarshipRaiseRequest = scholarshipRaiseRequest;
	}

	/**
	 * The join column is feeStageHeadConfigId, which is shorter than the property name. Native SQL
	 * must use that column name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feeStageHeadConfigId")
	public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
		return feeStageHeadConfiguration;
	}

	public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
		this.feeStageHeadConfiguration = feeStageHeadConfiguration;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billHeaderId")
	public BillHeader getBillHeader() {
		return billHeader;
	}

	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}

	/**
	 * The join column is costCentreTransactionId, which differs from both the property and the
	 * type name. Queries written in SQL must use that column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "costCentreTransactionId")
	public CostCentreChildTransaction getCostCentreChildTransaction() {
		return costCentreChildTransaction;
	}

	public void setCostCentreChildTransaction(CostCentreChildTransaction costCentreChildTransaction) {
		this.costCentreChildTransaction = costCentreChildTransaction;
	}

	/**
	 * POETMasterDetails is joined through projectNumberId. The task, contract and funding-source
	 * links below use taskNumberId, contractDetailId and fundingSourceId, so these column names do
	 * not follow the type names.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "projectNumberId")
	public POETMasterDetails getPoetMasterDetails() {
		return poetMasterDetails;
	}

	public void setPoetMasterDetails(POETMasterDetails poetMasterDetails) {
		this.poetMasterDetails = poetMasterDetails;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "taskNumberId")
	public POETMasterTaskDetails getPoetMasterTaskDetails() {
		return poetMasterTaskDetails;
	}

	public void setPoetMasterTaskDetails(POETMasterTaskDetails poetMasterTaskDetails) {
		this.poetMasterTaskDetails = poetMasterTaskDetails;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "contractDetailId")
	public POETMasterContractDetails getPoetMasterContractDetails() {
		return poetMasterContractDetails;
	}

	public void setPoetMasterContractDetails(POETMasterContractDetails poetMasterContractDetails) {
		this.poetMasterContractDetails = poetMasterContractDetails;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fundingSourceId")
	public POETMasterContractFundSource getPoetMasterContractFundSource() {
		return poetMasterContractFundSource;
	}

	public void setPoetMasterContractFundSource(POETMasterContractFundSource poetMasterContractFundSource) {
		this.poetMasterContractFundSource = poetMasterContractFundSource;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "expenditureTypeId")
	public ExpenditureType getExpenditureType() {
		return expenditureType;
	}

	public void setExpenditureType(ExpenditureType expenditureType) {
		this.expenditureType = expenditureType;
	}

	/**
	 * This is the last of the eleven lazy links. Like the others it is owned here, so calling its
	 * setter on this entity is what writes the foreign key.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "expenditureOrganizationId")
	public ExpenditureOrganization getExpenditureOrganization() {
		return expenditureOrganization;
	}

	public void setExpenditureOrganization(ExpenditureOrganization expenditureOrganization) {
		this.expenditureOrganization = expenditureOrganization;
	}

}
