/*
 * Records one loan for a student: program and batch ids, a ScholarshipStatus, a date, amount,
 * interest rate, subsidy and tenure. It also holds a document, the institution, who added it, and
 * the loan number and account. Lombok generates getters, setters and a toString that lists only
 * the fields declared here.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ScholarshipStatus;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class WSLoanHeader extends WSBaseEntity {

    private WSNameValue student;
    private Long programId;
    private Long batchId;
    private ScholarshipStatus loanStatus;
    /**
     * Defaults to the moment the object is created through the no-argument constructor.
     */
    private Date loanDate = new Date();
    private Double loanAmount;
    private WSNameValue billHeader;
    private WSNameValue programBatchSeatConfig;
    private Double interestRate;
    private Double subsidy;
    private Long tenure;
    private WSDocument document;
    private WSNameValue financialInstitution;
    private String documentName;
    private WSNameValue addedBy;
    private String loanNumber;
    private String loanAccount;

    /**
     * Written out because the all-args constructor stops Java from supplying a default one.
     */
    public WSLoanHeader() {
    }

    public WSLoanHeader(WSNameValue student, Long programId, Long batchId,
                        ScholarshipStatus loanStatus, Date loanDate, Double loanAmount,
                        WSNameValue billHeader, WSNameValue programBatchSeatConfig,
                        Double interestRate, Double subsidy, Long tenure, WSDocument document,
                        WSNameValue financialInstitution, String documentName,
                        WSNameValue addedBy, String loanNumber, String loanAccount) {
        this.student = student;
        this.programId = programId;
        this.batchId = batchId;
        this.loanStatus = loanStatus;
        // Overwrites the creation-time default, so passing null leaves loanDate null.
        this.loanDate = loanDate;
        this.loanAmount = loanAmount;
        this.billHeader = billHeader;
        this.programBatchSeatConfig = programBatchSeatConfig;
        this.interestRate = interestRate;
        this.subsidy = subsidy;
        this.tenure = tenure;
        this.document = document;
        this.financialInstitution = financialInstitution;
        this.documentName = documentName;
        this.addedBy = addedBy;
        this.loanNumber = loanNumber;
        this.loanAccount = loanAccount;
    }
}
