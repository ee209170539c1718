/*
 * Persists one scholarship nomination or award naming a student and/or an applicant. It is tied to
 * an accounting year, program, batch, admission and program-batch-period configuration, and it
 * carries an amount, a status, an optional rejection reason and a cost centre transaction. Every
 * single-valued link is a lazy many-to-one join, so many rows may share any of them. Each row is
 * also the parent of a list of awardee list setups. Envers keeps changes in
 * scholarship_nominate_or_award_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.common.enumeration.UserTypeDashBoard;

import java.util.ArrayList;
import java.util.List;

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

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="scholarship_nominate_or_award_history")
@Entity
@Table(name = "scholarship_nominate_or_award")
@SequenceGenerator(name="generator", sequenceName = "scholarship_nominate_or_award_seq")
@NoArgsConstructor
@Setter
@Getter
public class ScholarshipNominateOrAward extends  BaseEntity{
	
	/**
	 * No column in this class is marked not null, so any link may be left empty when saving.
	 */
	private Scholarship scholarship;
	
	private Long code;
	
	private Student student;
	
	private Application applicant;
	
	private UserTypeDashBoard applicableFor;
	
	private AccountingYear accountingYear;
	
	private Program program;
	
	private Batch batch;
	
	private Double amount;
	
	private ScholarshipNominateOrAwardStatus status;
	
	/**
	 * A primitive int, so it reads 0 until set, and it is 0 again on every freshly loaded
	 * instance.
	 */
	private int rowNumber;
	
	private AwardRejectionReason awardRejectionReason;
	
	/**
	 * Starts as an empty list, so a new instance returns an empty list rather than null until
	 * setScholarshipAwardeeListSetup replaces it.
	 */
	private List<ScholarshipAwardeeListSetup> scholarshipAwardeeListSetup = new ArrayList<>();
	
	private CostCentreChildTransaction costCentreChildTransaction;
	
	private ProgramBatchPeriodConfiguration progBatchPeriodConfig;
	
	private Admission admission;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchPeriodConfigId")
	public ProgramBatchPeriodConfiguration getProgBatchPeriodConfig() {
		return progBatchPeriodConfig;
	}

	public void setProgBatchPeriodConfig(ProgramBatchPeriodConfiguration progBatchPeriodConfig) {
		this.progBatchPeriodConfig = progBatchPeriodConfig;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="scholarshipId")
	public Scholarship getScholarship() {
		return scholarship;
	}

	public void setScholarship(Scholarship scholarship) {
		this.scholarship = scholarship;
	}

	public Long getCode() {
		return code;
	}



	public void setCode(Long code) {
		this.code = code;
	}



	@ManyToOne(fetch = FetchType.LAZY) 
	@JoinColumn(name="studentId")
	public Student getStudent() {
		return student;
	}



	public void setStudent(Student student) {
		this.student = student;
	}


	@ManyToOne(fetch = FetchType.LAZY) 
	@JoinColumn(name="applicantId")
	public Application getApplicant() {
		return applicant;
	}



	public void setApplicant(Application applicant) {
		this.applicant = applicant;
	}


	/**
	 * Stored by constant name, as status is, so renaming a UserTypeDashBoard constant breaks the
	 * reading of existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name="applicableFor")
	public UserTypeDashBoard getApplicableFor() {
		return applicableFor;
	}



	public void setApplicableFor(UserTypeDashBoard applicableFor) {
		this.applicableFor = applicableFor;
	}


	@ManyToOne(fetch = FetchType.LAZY) 
	@JoinColumn(name="accountingYearId")
	public AccountingYear getAccountingYear() {
		return accountingYear;
	}



	public void setAccountingYear(AccountingYear accountingYear) {
		this.accountingYear = accountingYear;
	}


	@ManyToOne(fetch = FetchType.LAZY) 
	@JoinColumn(name="programId")
	public Program getProgram() {
		return program;
	}



	public void setProgram(Program program) {
		this.program = program;
	}


	@ManyToOne(fetch = FetchType.LAZY) 
	@JoinColumn(name="batchId")
	public Batch getBatch() {
		return batch;
	}



	public void setBatch(Batch batch) {
		this.batch = batch;
	}



	

	public Double getAmount() {
		return amount;
	}



	public void setAmount(Double amount) {
		this.amount = amount;
	}



	@Enumerated(EnumType.STRING)
	@Column(name="status")
	public ScholarshipNominateOrAwardStatus getStatus() {
		return status;
	}



	public void setStatus(ScholarshipNominateOrAwardStatus status) {
		this.status = status;
	}

	@Transient
	public int getRowNumber() {
		return rowNumber;
	}


	@Transient
	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}
	


	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "awardRejectionReasonId")
	public AwardRejectionReason getAwardRejectionReason() {
		return awardRejectionReason;
	}



	public void setAwardRejectionReason(AwardRejectionReason awardRejectionReason) {
		this.awardRejectionReason = awardRejectionReason;
	}



	/**
	 * Inverse side: ScholarshipAwardeeListSetup.scholarshipNominateOrAward owns the foreign key,
	 * so adding to this list alone writes nothing. The child's reference must be set, and since no
	 * cascade is declared, each child is saved on its own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "scholarshipNominateOrAward")
	public List<ScholarshipAwardeeListSetup> getScholarshipAwardeeListSetup() {
		return scholarshipAwardeeListSetup;
	}



	public void setScholarshipAwardeeListSetup(List<ScholarshipAwardeeListSetup> scholarshipAwardeeListSetup) {
		this.scholarshipAwardeeListSetup = scholarshipAwardeeListSetup;
	}



	/**
	 * The join column is costCentreTransactionId rather than a name derived from the property, so
	 * SQL against the table must use that name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "costCentreTransactionId")
	public CostCentreChildTransaction getCostCentreChildTransaction() {
		return costCentreChildTransaction;
	}



	public void setCostCentreChildTransaction(CostCentreChildTransaction costCentreChildTransaction) {
		this.costCentreChildTransaction = costCentreChildTransaction;
	}
	
	
	
	
}
