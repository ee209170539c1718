/*
 * Maps one allocation line of a scholarship accounting setup: an amount charged to a cost centre,
 * optionally tied to a fee stage head configuration and to POET master, task, contract,
 * fund-source, expenditure type and expenditure organization records. Each line points back to its
 * parent through scholarshipAccountingSetupId, the owning side of the parent's one-to-many set, so
 * the line itself carries that foreign key. Every association is lazy, and Envers records row
 * changes into the history table named on the class.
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
@AuditTable("scholarship_accounting_costcentre_poet_details_history")
@Entity
@Table(name = "scholarship_accounting_costcentre_poet_details")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_accounting_costcentre_poet_details_seq")
public class ScholarshipAccountingCostCentrePoetDetails extends BaseEntity {

    private ScholarshipAccountingSetup scholarshipAccountingSetup;
    private CostCentre costCentre;
    private Double costCentreAmount;
    private FeeStageHeadConfiguration feeStageHeadConfiguration;
    private POETMasterDetails poetMasterDetails;
    private POETMasterTaskDetails poetMasterTaskDetails;
    private POETMasterContractDetails poetMasterContractDetails;
    private POETMasterContractFundSource poetMasterContractFundSource;
    private ExpenditureType expenditureType;
    private ExpenditureOrganization expenditureOrganization;

    /**
     * The four POET references are independent nullable foreign keys, and the mapping does not
     * make master, task, contract and fund source agree with each other; any consistency between
     * them has to come from the code that fills them in.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "poetMasterDetailId")
    public POETMasterDetails getPoetMasterDetails() {
        return poetMasterDetails;
    }

    public void setPoetMasterDetails(POETMasterDetails poetMasterDetails) {
        this.poetMasterDetails = poetMasterDetails;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "poetMasterTaskDetailId")
    public POETMasterTaskDetails getPoetMasterTaskDetails() {
        return poetMasterTaskDetails;
    }

    public void setPoetMasterTaskDetails(POETMasterTaskDetails poetMasterTaskDetails) {
        this.poetMasterTaskDetails = poetMasterTaskDetails;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "poetMasterContractDetailId")
    public POETMasterContractDetails getPoetMasterContractDetails() {
        return poetMasterContractDetails;
    }

    public void setPoetMasterContractDetails(POETMasterContractDetails poetMasterContractDetails) {
        this.poetMasterContractDetails = poetMasterContractDetails;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "poetMasterContractFundSourceId")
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

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "expenditureOrganizationId")
    public ExpenditureOrganization getExpenditureOrganization() {
        return expenditureOrganization;
    }

    public void setExpenditureOrganization(ExpenditureOrganization expenditureOrganization) {
        this.expenditureOrganization = expenditureOrganization;
    }

    /**
     * This is the owning side of ScholarshipAccountingSetup's mappedBy set. A line added to the
     * parent's set without this setter being called is saved with an empty foreign key and is not
     * linked to the setup.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "scholarshipAccountingSetupId")
    public ScholarshipAccountingSetup getScholarshipAccountingSetup() {
        return scholarshipAccountingSetup;
    }

    public void setScholarshipAccountingSetup(ScholarshipAccountingSetup scholarshipAccountingSetup) {
        this.scholarshipAccountingSetup = scholarshipAccountingSetup;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "costCentreId")
    public CostCentre getCostCentre() {
        return costCentre;
    }

    public void setCostCentre(CostCentre costCentre) {
        this.costCentre = costCentre;
    }

    /**
     * The only column here mapped as non-nullable, so a line needs an amount even when its cost
     * centre is left empty. The mapping declares 20 digits with 2 after the decimal point.
     */
    @Column(name = "costCentreAmount", precision = 20, scale = 2, nullable = false)
    public Double getCostCentreAmount() {
        return costCentreAmount;
    }

    public void setCostCentreAmount(Double costCentreAmount) {
        this.costCentreAmount = costCentreAmount;
    }

    /**
     * Joined through feeStageHeadConfigId, a column name that differs from the property name.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feeStageHeadConfigId")
    public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
        return feeStageHeadConfiguration;
    }

    public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
        this.feeStageHeadConfiguration = feeStageHeadConfiguration;
    }
}
